/*
 * Reads a chunk-offset table of 32-bit or 64-bit entries into longs, one per 0-based chunk, for
 * getChunkOffset after parse.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

/** The stco (32-bit) or co64 (64-bit) box: the file offset of each chunk. */
public class is extends BaseBox {
    public int chunkCount;
    private long[] offsets;

    public is() throws BoxFormatException {
        init(null, "stco", null);
    }

    public long parse(DataInput in, long streamPos, long len) throws IOException, BoxFormatException {
        size = len;
        // Width follows the parsed type, so a co64 box reads 8-byte entries.
        int width = getType().equals("co64") ? 8 : 4;
        if (len < 8)
            throw new BoxFormatException();
        in.readInt(); // version and flags
        chunkCount = in.readInt();
        if (chunkCount < 0 || 8 + (long) width * chunkCount > len)
            throw new BoxFormatException();
        offsets = new long[chunkCount];
        for (int i = 0; i < chunkCount; i++)
            offsets[i] = width == 8 ? in.readLong() : in.readInt() & 0xffffffffL;
        return 8 + (long) width * chunkCount;
    }

    public long getChunkOffset(int chunk) {
        return offsets[chunk];
    }
}
