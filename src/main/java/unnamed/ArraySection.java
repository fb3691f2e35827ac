/*
 * Reads and writes a section holding a 16-bit header (10-bit id, 6-bit flags) followed by 1 to 255
 * FieldEntry records. populate fills the fields from the section's bit buffer, write emits them in
 * the same order, and getByteLength sizes the result.
 */
package unnamed;

public class ArraySection extends Section {
    private int id;
    private int flags;
    private FieldEntry[] entries;
    public int entryCount;

    public ArraySection(BitBuffer bitBuffer) throws SectionException {
        super(bitBuffer, 3);
    }

    @Override
    public void populate() throws SectionException {
        this.id = super.buffer.readBits(10);
        this.flags = super.buffer.readBits(6);
        // readEntries is asked for at least 1 and at most 255 entries, and entryCount mirrors the
        // array length so the write and length loops stay in range.
        this.entries = (FieldEntry[]) this.readEntries(FieldEntry.TYPE, 1, 255);
        this.entryCount = this.entries.length;
    }

    @Override
    public void write() {
        super.buffer.writeBitsChecked(this.id, 10);
        super.buffer.writeBitsChecked(63, 6);
        for (int idx = 0; idx < this.entryCount; ++idx) {
            this.entries[idx].writeTo(super.buffer);
        }
    }

    public FieldEntry getEntry(int idx) {
        return this.entries[idx];
    }

    @Override
    public int getByteLength() {
        // Starts at 2 bytes for the 10+6 header bits; two entries of total length 4 and 6 give 12.
        int res = 2;
        for (int idx = 0; idx < this.entryCount; ++idx) {
            res += this.entries[idx].getTotalLength();
        }
        return res;
    }

    public void setEntry(int idx, FieldEntry entry) {
        this.entries[idx] = entry;
    }
}
