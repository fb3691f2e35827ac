/*
 * Reads and writes a section made only of 1 to 255 TableEntry records with no header of its own;
 * the no-argument constructor prepares an empty 255-slot array with count 0.
 */
package unnamed;

public class TableSection extends Section {
    private TableEntry[] entries;
    private int count;

    public TableSection() {
        super(5);
        this.count = 0;
        this.entries = new TableEntry[255];
    }

    public TableSection(BitBuffer bitBuffer) throws SectionException {
        super(bitBuffer, 5);
    }

    @Override
    public void populate() throws SectionException {
        this.entries = (TableEntry[]) this.readEntries(TableEntry.TYPE, 1, 255);
        this.count = this.entries.length;
    }

    @Override
    public void write() {
        for (int idx = 0; idx < this.count; ++idx) {
            this.entries[idx].writeTo(super.buffer);
        }
    }

    @Override
    public int getByteLength() {
        // Unlike ArraySection there are no header bytes, so an empty table measures 0.
        int res = 0;
        for (int idx = 0; idx < this.count; ++idx) {
            res += this.entries[idx].getTotalLength();
        }
        return res;
    }
}
