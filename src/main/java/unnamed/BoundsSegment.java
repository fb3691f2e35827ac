package unnamed;

import java.util.Hashtable;

/** Indexed value deletion (1,2): node id, IN field, position mode, 16-bit position when the mode is 0. */
public class BoundsSegment extends Segment {
    public int nodeId;

    public int field;

    public int mode;

    public int position;

    public BoundsSegment() {
        super(1, 2);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        int[] v = read(bb, hdr, table);
        nodeId = v[0];
        field = v[1];
        mode = v[2];
        position = v[3];
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        write(bb, hdr, table, nodeId, field, mode, position);
    }

    /** Position mode: 0 at a given position, 2 beginning, 3 end; 1 is reserved. */
    static int readMode(BitBuffer bb) throws ProtocolError {
        int mode = bb.readBits(2);
        // Mode 1 is reserved, so reading it is a ProtocolError rather than a guess.
        if (mode == 1)
            throw new ProtocolError();
        return mode;
    }

    /** Node id, field slot, mode and position of an indexed value command. */
    static int[] read(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        int id = bb.readBits(hdr.idBits);
        // The field is coded as an IN field (mode 1).
        int field = ReferenceEntry.readField(bb, table, id, 1);
        int mode = readMode(bb);
        // Modes 2 and 3 carry no position and give 0. With idBits 5, a mode-0 command takes 5 +
        // field + 2 + 16 bits.
        return new int[] {id, field, mode, mode == 0 ? bb.readBits(16) : 0};
    }

    static void write(BitBuffer bb, Options hdr, Hashtable table, int id, int field, int mode, int position) {
        bb.writeBitsChecked(id, hdr.idBits);
        ReferenceEntry.writeField(bb, table, id, 1, field);
        bb.writeBitsChecked(mode, 2);
        // Positions only range 0..65535.
        if (mode == 0)
            bb.writeBitsChecked(position, 16);
    }
}
