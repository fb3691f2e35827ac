/*
 * Codes an indexed value replacement. The node, field, mode and position part is shared with
 * BoundsSegment, and the trailing element is coded by the kind chosen for that node type and
 * field.
 */
package unnamed;

import java.util.Hashtable;

/** Indexed value replacement (2,2): as BoundsSegment, then one element of the field's kind. */
public class AltTextBoundsSegment extends Segment {
    public int nodeId;

    public int field;

    public int mode;

    public int position;

    public Element value;

    public AltTextBoundsSegment() {
        super(2, 2);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        int[] v = BoundsSegment.read(bb, hdr, table);
        nodeId = v[0];
        field = v[1];
        mode = v[2];
        position = v[3];
        GroupNode node = ReferenceEntry.nodeOf(table, nodeId);
        // The node is looked up to learn its type code, so its id must already be in the table.
        value = TypedElement.readElement(bb, hdr, table, node, ElementCoder.minFor(node.typeCode, field), field);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        BoundsSegment.write(bb, hdr, table, nodeId, field, mode, position);
        // An id missing from the table gives a null node, and the next line throws
        // NullPointerException.
        GroupNode node = (GroupNode) table.get(new Integer(nodeId));
        value.write(bb, node, ElementCoder.minFor(node.typeCode, field));
    }
}
