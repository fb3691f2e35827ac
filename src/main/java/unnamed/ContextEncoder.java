package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Expands a unit with a dictionary: if present, the unit first carries new entries (coded as in
 * DictionaryTable), then 8-bit codes to its end; 0xFF is followed by one literal byte, any other
 * code is the index of the entry to output.
 */
public class ContextEncoder {
    private boolean present;
    private byte[] output = new byte[0];

    public ContextEncoder(boolean present) {
        this.present = present;
    }

    /** Expands the unit and returns the table to carry into the next unit. */
    public DictionaryTable process(BitBuffer input, DictionaryTable dict) {
        DictionaryTable table = dict;
        if (this.present) {
            // The table is copied before new entries are appended, so the table the caller passed
            // in is not changed.
            table = dict == null ? new DictionaryTable() : dict.copy();
            table.read(input);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Fewer than 8 remaining bits are ignored.
        while (input.getBitsRemaining() >= 8) {
            int code = input.readBits(8);
            if (code == 0xFF) {
                out.write(input.readBits(8));
            } else if (table != null && code < table.entries.size()) {
                byte[] entry = (byte[]) table.entries.elementAt(code);
                out.write(entry, 0, entry.length);
            }
        }
        this.output = out.toByteArray();
        return table;
    }

    /** The bytes of the last unit processed (index 0). */
    public byte[] getOutput(int index) {
        return this.output;
    }
}
