package unnamed;

/** A descriptor kept as tag and raw payload; by default an IPMP_Descriptor (tag 11). */
public class TableEntry {
    static final int TYPE = 11;
    int tag;
    byte[] data;

    TableEntry(BitBuffer bb, int tag, int length) {
        this.tag = tag;
        data = new byte[length];
        // The payload is kept raw, byte by byte, and is not interpreted.
        for (int i = 0; i < length; i++)
            data[i] = (byte) bb.readBits(8);
    }

    public void writeTo(BitBuffer bb) {
        bb.writeBits(tag, 8);
        Section.writeSize(bb, data.length);
        for (int i = 0; i < data.length; i++)
            bb.writeBits(data[i], 8);
    }

    public int getTotalLength() {
        // Matches what writeTo writes: tag, size field, data.
        return 1 + Section.sizeLength(data.length) + data.length;
    }
}
