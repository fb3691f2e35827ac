package unnamed;

import java.util.Hashtable;

/** Field replacement (2,1): node id, IN field, then the field's whole value (SF or MF). */
public class IndexedSegment extends Segment {
    public int index;

    public int count;

    public Element label;

    public IndexedSegment() {
        super(2, 1);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        index = bb.readBits(hdr.idBits);
        count = ReferenceEntry.readField(bb, table, index, 1);
        GroupNode node = ReferenceEntry.nodeOf(table, index);
        label = Element.readElement(bb, hdr, table, node, ElementCoder.minFor(node.typeCode, count), count);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(index, hdr.idBits);
        ReferenceEntry.writeField(bb, table, index, 1, count);
        GroupNode node = (GroupNode) table.get(new Integer(index));
        label.write(bb, node, ElementCoder.minFor(node.typeCode, count));
    }
}
