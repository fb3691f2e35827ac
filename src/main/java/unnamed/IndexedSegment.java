/*
 * Reads and writes a field-replacement command; the target node must already be in the table under
 * its id, since its type code decides the field ids and how the value is coded.
 */
package unnamed;

import java.util.Hashtable;

/** Field replacement (2,1): node id, IN field, then the field's whole value (SF or MF). */
public class IndexedSegment extends Segment {
    public int nodeId;

    public int field;

    public Element value;

    public IndexedSegment() {
        super(2, 1);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        nodeId = bb.readBits(hdr.idBits);
        // The 1 picks IN field coding, matching the writeField call on the way out.
        field = ReferenceEntry.readField(bb, table, nodeId, 1);
        GroupNode node = ReferenceEntry.nodeOf(table, nodeId);
        // The minimum comes from the node's type and the field, and write uses the same minFor
        // value so the coding stays symmetric.
        value = Element.readElement(bb, hdr, table, node, ElementCoder.minFor(node.typeCode, field), field);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(nodeId, hdr.idBits);
        ReferenceEntry.writeField(bb, table, nodeId, 1, field);
        GroupNode node = (GroupNode) table.get(new Integer(nodeId));
        value.write(bb, node, ElementCoder.minFor(node.typeCode, field));
    }
}
