package unnamed;

import java.util.Vector;

/**
 * The WordListSection class represents a section in a serialized binary data stream that is a
 * list of words. A word is a 16-bit integer. It enables the reading and writing of these sections.
 */
public class WordListSection extends Section {
    private int id;
    private int flags;
    private Vector values;
    
    /**
     * id, flags and values stay unset until populate() runs.
     */
    public WordListSection(BitBuffer bitBuffer) throws SectionException {
        super(bitBuffer, 4);
    }
    
    public void populate() {
        this.id = super.buffer.readBits(10);
        this.flags = super.buffer.readBits(6);
        // Takes off the 2 header bytes, then counts 16-bit words. Length 10 gives 4 words. An odd
        // trailing byte is not read.
        int count = (super.length - 2) / 2;
        this.values = new Vector(16, 64);
        for (int j = 0; j < count; j++)
            this.values.addElement(new Integer(super.buffer.readBits(16)));
    }
    
    @Override
    public void write() {
        super.buffer.writeBitsChecked(this.id, 10);
        super.buffer.writeBitsChecked(63, 6);
        for (int j = 0; j < this.values.size(); j++) {
            int val = ((Integer)this.values.elementAt(j)).intValue();
            super.buffer.writeBitsChecked(val, 16);
        } 
    }
    
    public int getByteLength() {
        // 2 header bytes plus 2 bytes per word.
        return 2 + 2 * this.values.size();
    }
}
