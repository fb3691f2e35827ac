package unnamed;

import java.util.Hashtable;

/** A route: out node id, its OUT field, in node id, its IN field. Fields are stored as slots. */
public class ReferenceEntry {
    public int outNode;

    public int outField;

    public int inNode;

    public int inField;

    /** The route has a route id, kept in routeId. */
    public boolean hasRouteId;

    public int routeId;

    /**
     * Order is out node, out field, in node, in field; writeRoute must keep it.
     */
    void readRoute(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        outNode = bb.readBits(hdr.idBits);
        // The field id is looked up in the node's own type, so the node must already be defined.
        outField = readField(bb, table, outNode, 2);
        inNode = bb.readBits(hdr.idBits);
        inField = readField(bb, table, inNode, 1);
    }

    /**
     * The write-side mirror of readRoute, with the same order and widths.
     */
    void writeRoute(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(outNode, hdr.idBits);
        writeField(bb, table, outNode, 2, outField);
        bb.writeBitsChecked(inNode, hdr.idBits);
        writeField(bb, table, inNode, 1, inField);
    }

    /** The node with a DEF id; an unknown id is a ProtocolError. */
    static GroupNode nodeOf(Hashtable table, int nodeId) throws ProtocolError {
        // The table maps DEF ids to nodes; an id never defined is bad input, so it is a
        // ProtocolError.
        GroupNode node = (GroupNode) table.get(new Integer(nodeId));
        if (node == null)
            throw new ProtocolError();
        return node;
    }

    /** Reads a field id of the given mode (1 IN, 2 OUT) of a node and returns its slot. */
    static int readField(BitBuffer bb, Hashtable table, int nodeId, int mode) throws ProtocolError {
        int slot = ElementCoder.readIndex(bb, nodeOf(table, nodeId).typeCode, mode);
        if (slot < 0)
            throw new ProtocolError();
        return slot;
    }

    /** Writes a slot as a field id of the given mode; a missing node or id is an IllegalArgumentException. */
    static void writeField(BitBuffer bb, Hashtable table, int nodeId, int mode, int slot) {
        GroupNode node = (GroupNode) table.get(new Integer(nodeId));
        // On writing, an unknown node or slot is the caller's error, so it is an
        // IllegalArgumentException rather than a ProtocolError.
        if (node == null || ElementCoder.bitsForRange(node.typeCode, slot, mode) < 0)
            throw new IllegalArgumentException();
        ElementCoder.writeSymbol(bb, node.typeCode, mode, slot);
    }
}
