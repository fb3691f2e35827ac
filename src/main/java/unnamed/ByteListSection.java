/*
 * Treats a section as a list of byte values, one 8-bit read per byte of section length; the
 * no-argument constructor starts an empty list for building a section to write.
 */
package unnamed;

import java.util.Vector;

public class ByteListSection extends Section {
    private Vector values;

    public ByteListSection() {
        super(6);
        this.values = new Vector();
    }

    public ByteListSection(BitBuffer bitBuffer) throws SectionException {
        super(bitBuffer, 6);
    }

    @Override
    public void populate() throws SectionException {
        // The inherited length counts bytes, so a length of 5 yields five values.
        int count = this.length;
        this.values = new Vector();
        for (int i = 0; i < count; ++i) {
            this.values.addElement(new Integer(this.buffer.readBits(8)));
        }
    }

    @Override
    public void write() {
        for (int idx = 0; idx < this.values.size(); ++idx) {
            int value = (Integer) this.values.elementAt(idx);
            this.buffer.writeBitsChecked(value, 8);
        }
    }

    @Override
    public int getByteLength() {
        return this.values.size();
    }
}
