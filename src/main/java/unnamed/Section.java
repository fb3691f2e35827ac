package unnamed;

import java.util.Vector;

/**
 * An object-descriptor command: tag(8), an expandable size field (1 to 4 bytes of a next-byte
 * flag and 7 size bits), then `length` payload bytes.
 */
public abstract class Section {
    protected int tag;
    protected BitBuffer buffer;
    /** Payload bytes, without tag and size field. */
    protected int length;
    /** Bit position just after the payload. */
    private int end;

    protected Section(int tag) {
        this.tag = tag;
    }

    /** Reads tag, size and payload (through populate); the buffer is left after the section. */
    protected Section(BitBuffer bb, int tag) throws SectionException {
        this.tag = tag;
        buffer = bb;
        // The buffer end is fixed before anything is read, so every later check measures against
        // it.
        int limit = bb.getBitPosition() + bb.getBitsRemaining();
        if (bb.getBitsRemaining() < 8 || bb.readBits(8) != tag)
            throw new SectionException("tag " + tag + " expected");
        // Payload length in bytes; end is its bit position, 8 per byte.
        length = readSize(bb, limit);
        end = bb.getBitPosition() + 8 * length;
        // A size claiming more bytes than remain is rejected before populate reads any of them.
        if (end > limit)
            throw new SectionException("section runs past the buffer");
        populate();
        // Jumps to the end even if populate read less, so any unread payload is skipped.
        bb.setBitPosition(end);
    }

    public abstract void populate() throws SectionException;

    /** Writes the payload into buffer. */
    public abstract void write();

    /** The payload size in bytes. */
    public abstract int getByteLength();

    /** Reads descriptors of the given tag up to the end of the payload. */
    protected Object[] readEntries(int entryTag, int min, int max) throws SectionException {
        // Only these two tags have an entry class; anything else fails before reading.
        if (entryTag != FieldEntry.TYPE && entryTag != TableEntry.TYPE)
            throw new SectionException("unknown descriptor tag " + entryTag);
        Vector list = new Vector();
        while (buffer.getBitPosition() < end) {
            if (buffer.readBits(8) != entryTag)
                throw new SectionException("descriptor tag " + entryTag + " expected");
            // A descriptor's size may not run past its section, checked against the section's end.
            int n = readSize(buffer, end);
            if (buffer.getBitPosition() + 8 * n > end)
                throw new SectionException("descriptor runs past its section");
            list.addElement(entryTag == FieldEntry.TYPE ? new FieldEntry(buffer, n) : new TableEntry(buffer, entryTag, n));
        }
        if (list.size() < min || list.size() > max)
            throw new SectionException(list.size() + " descriptors, " + min + " to " + max + " allowed");
        // The array is of the concrete entry type, so callers can cast it to FieldEntry[] or
        // TableEntry[].
        Object[] result = entryTag == FieldEntry.TYPE ? new FieldEntry[list.size()] : new TableEntry[list.size()];
        list.copyInto(result);
        return result;
    }

    /** Writes the whole section (tag, size, payload, zero padding) into out. */
    public void writeTo(BitBuffer out) {
        buffer = out;
        out.writeBits(tag, 8);
        // The size field is written from getByteLength, so write must produce exactly that many
        // bytes.
        writeSize(out, getByteLength());
        write();
        // Zero bits up to the next byte boundary.
        out.padWithBits(false);
    }

    /** Bytes writeTo writes. */
    public int getTotalLength() {
        int n = getByteLength();
        // Tag byte, size field bytes, then payload; for 128 bytes: 1 + 2 + 128 = 131.
        return 1 + sizeLength(n) + n;
    }

    static int readSize(BitBuffer bb, int limit) throws SectionException {
        int size = 0;
        // At most 4 bytes of 7 bits, so sizes up to 2^28 - 1.
        for (int i = 0; i < 4; i++) {
            if (bb.getBitPosition() + 8 > limit)
                throw new SectionException("size field runs past the end");
            int b = bb.readBits(8);
            // Big-endian 7-bit groups; a set high bit means another byte follows. Example: 0x81
            // 0x00 gives 1 << 7 | 0 = 128.
            size = size << 7 | b & 0x7f;
            if ((b & 0x80) == 0)
                return size;
        }
        throw new SectionException("size field longer than 4 bytes");
    }

    /** Writes the size field in the fewest bytes. */
    static void writeSize(BitBuffer bb, int size) {
        // Highest group first, with the flag on every byte but the last; 128 becomes 0x81 0x00.
        for (int i = sizeLength(size) - 1; i >= 0; i--)
            bb.writeBits((size >> 7 * i & 0x7f) | (i > 0 ? 0x80 : 0), 8);
    }

    static int sizeLength(int size) {
        int n = 1;
        // Each extra byte adds 7 bits: 127 needs 1 byte, 128 needs 2, 16384 needs 3.
        while (n < 4 && size >= 1 << 7 * n)
            n++;
        return n;
    }
}
