package unnamed;

import java.util.Hashtable;

/** Node insertion (0,0): target node id, position mode, 8-bit position when the mode is 0, node in SFWorldNode. */
public class ColoredSegment extends Segment {
    public int left;

    public int top;

    public int size;

    public GroupNode header;

    public ColoredSegment() {
        super(0, 0);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        left = bb.readBits(hdr.idBits);
        top = BoundsSegment.readMode(bb);
        size = top == 0 ? bb.readBits(8) : 0;
        header = GroupNode.readElement(bb, hdr, table, null, 30);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(left, hdr.idBits);
        bb.writeBitsChecked(top, 2);
        if (top == 0)
            bb.writeBitsChecked(size, 8);
        header.setParent(null, 30);
        header.writeBody(bb);
    }
}
