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
        int idx = this.length * 8 / 10;
        this.values = new Vector(idx);
        for (int idx1 = 0; idx1 < idx; ++idx1) {
            this.values.addElement(new Integer(this.buffer.readBits(10)));
        }
    }

    @Override
    public void write() {
        for (int idx = 0; idx < this.values.size(); ++idx) {
            int idx1 = (Integer) this.values.elementAt(idx);
            this.buffer.writeBitsChecked(idx1, 10);
        }
    }

    public int[] getValues() {
        int idx = this.values.size();
        int[] res = new int[idx];
        for (int idx1 = 0; idx1 < idx; ++idx1) {
            res[idx1] = (Integer) this.values.elementAt(idx1);
        }
        return res;
    }

    public int getCount() {
        return this.values.size();
    }

    @Override
    public int getByteLength() {
        return (10 * this.values.size() + 7) / 8;
    }
}
