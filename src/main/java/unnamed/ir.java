package unnamed;

import java.io.DataInput;
import java.io.IOException;

/** The stsc box: runs of chunks with the same samples per chunk and sample description. */
public class ir extends BaseBox {
    public int entryCount;
    private int[] entries;

    public ir() throws BoxFormatException {
        init(null, "stsc", null);
    }

    public long parse(DataInput in, long streamPos, long len) throws IOException, BoxFormatException {
        size = len;
        // Fewer than 8 bytes cannot hold version, flags and the entry count.
        if (len < 8)
            throw new BoxFormatException();
        in.readInt(); // version and flags
        entryCount = in.readInt();
        // Each entry is three ints, 12 bytes; the long multiply keeps a huge count from
        // overflowing. Two runs need 8 + 24 = 32 bytes.
        if (entryCount < 0 || 8 + 12L * entryCount > len)
            throw new BoxFormatException();
        entries = new int[3 * entryCount];
        for (int i = 0; i < entries.length; i++)
            entries[i] = in.readInt();
        // Returns the bytes read, which can be fewer than len.
        return 8 + 12L * entryCount;
    }

    /** The run's first chunk, 0-based (the file counts from 1). */
    public int getFirstChunk(int i) {
        return entries[3 * i] - 1;
    }

    public int getSamplesPerChunk(int i) {
        return entries[3 * i + 1];
    }

    /** The stored, 1-based sample description index. */
    public int getDescriptionIndex(int i) {
        return entries[3 * i + 2];
    }
}
