/*
 * Treats a section as a packed list of 10-bit values, read in populate and written back in write;
 * the no-argument constructor starts an empty list for building one.
 */
package unnamed;

import java.util.Vector;

public class IntegerListSection extends Section {
    private Vector values;

    public IntegerListSection() {
        super(2);
        this.values = new Vector(16, 64);
    }

    public IntegerListSection(BitBuffer bitBuffer) throws SectionException {
        super(bitBuffer, 2);
    }

    @Override
    public void populate() {
        // The available bits are divided by 10 and rounded down: 5 bytes give 40 bits and four
        // values, while 3 bytes give two values and leave 4 bits unread.
        int count = this.length * 8 / 10;
        this.values = new Vector(count);
        for (int i = 0; i < count; ++i) {
            this.values.addElement(new Integer(this.buffer.readBits(10)));
        }
    }

    @Override
    public void write() {
        for (int idx = 0; idx < this.values.size(); ++idx) {
            int value = (Integer) this.values.elementAt(idx);
            this.buffer.writeBitsChecked(value, 10);
        }
    }

    public int[] getValues() {
        int count = this.values.size();
        int[] res = new int[count];
        for (int i = 0; i < count; ++i) {
            res[i] = (Integer) this.values.elementAt(i);
        }
        return res;
    }

    public int getCount() {
        return this.values.size();
    }

    @Override
    public int getByteLength() {
        // Rounds the packed bit count up to whole bytes: three values are 30 bits, so (30 + 7) / 8
        // = 4.
        return (10 * this.values.size() + 7) / 8;
    }
}
