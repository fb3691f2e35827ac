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
        int idx = this.length;
        this.values = new Vector();
        for (int idx1 = 0; idx1 < idx; ++idx1) {
            this.values.addElement(new Integer(this.buffer.readBits(8)));
        }
    }

    @Override
    public void write() {
        for (int idx = 0; idx < this.values.size(); ++idx) {
            int idx1 = (Integer) this.values.elementAt(idx);
            this.buffer.writeBitsChecked(idx1, 8);
        }
    }

    @Override
    public int getByteLength() {
        return this.values.size();
    }
}
