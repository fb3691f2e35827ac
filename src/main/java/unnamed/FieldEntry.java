package unnamed;

/** An ES_Descriptor (tag 3), kept as raw payload. */
public class FieldEntry extends TableEntry {
    public static final int TYPE = 3;

    FieldEntry(BitBuffer bb, int length) {
        super(bb, TYPE, length);
    }

    /** The ES_ID: the first 16 payload bits. */
    public int getEsId() {
        // A payload shorter than 2 bytes gives -1; for example, bytes 0x01 0x02 give 258.
        return data.length < 2 ? -1 : (data[0] & 0xff) << 8 | data[1] & 0xff;
    }
}
