package unnamed;

import java.util.Vector;

/** Byte strings a code can stand for: an 8-bit count, then entries of an 8-bit length and the bytes. */
public class DictionaryTable {
    Vector entries = new Vector();

    DictionaryTable() {
    }

    public DictionaryTable(BitBuffer bs) {
        read(bs);
    }

    /** Appends the entries coded at the position of bs. */
    void read(BitBuffer bs) {
        int count = bs.readBits(8);
        for (int i = 0; i < count; i++) {
            // Lengths and the count are 8 bits, so each read adds at most 255 entries of up to 255
            // bytes.
            byte[] entry = new byte[bs.readBits(8)];
            for (int j = 0; j < entry.length; j++)
                entry[j] = (byte) bs.readBits(8);
            this.entries.addElement(entry);
        }
    }

    DictionaryTable copy() {
        DictionaryTable table = new DictionaryTable();
        for (int i = 0; i < this.entries.size(); i++)
            table.entries.addElement(this.entries.elementAt(i));
        return table;
    }
}
