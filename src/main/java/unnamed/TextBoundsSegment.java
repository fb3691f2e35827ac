package unnamed;

import java.util.Hashtable;

/** Indexed value insertion (0,2): as BoundsSegment, then one element of the field's kind. */
public class TextBoundsSegment extends Segment {
    public int left;

    public int top;

    public int width;

    public int height;

    public Element text;

    public TextBoundsSegment() {
        super(0, 2);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        int[] v = BoundsSegment.read(bb, hdr, table);
        left = v[0];
        top = v[1];
        width = v[2];
        height = v[3];
        GroupNode node = ReferenceEntry.nodeOf(table, left);
        text = TypedElement.readElement(bb, hdr, table, node, ElementCoder.minFor(node.typeCode, top), top);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        BoundsSegment.write(bb, hdr, table, left, top, width, height);
        GroupNode node = (GroupNode) table.get(new Integer(left));
        text.write(bb, node, ElementCoder.minFor(node.typeCode, top));
    }
}
