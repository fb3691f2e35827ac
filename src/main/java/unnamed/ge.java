/*
 * Parses the sample size box: a version word, a common size and a sample count, then a per-sample
 * table only when the common size is 0.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

/** The stsz box: one size for every sample, or a size per sample. */
public class ge extends BaseBox {
    public int sampleCount;
    private long sampleSize;
    private int[] sizes;

    public ge() throws BoxFormatException {
        init(null, "stsz", null);
    }

    public long parse(DataInput in, long streamPos, long len) throws IOException, BoxFormatException {
        size = len;
        if (len < 12)
            throw new BoxFormatException();
        in.readInt(); // version and flags
        sampleSize = in.readInt() & 0xffffffffL;
        sampleCount = in.readInt();
        // The table needs 4 bytes per sample after the 12 header bytes, so with a count of 3 len
        // must be at least 24.
        if (sampleCount < 0 || sampleSize == 0 && 12 + 4L * sampleCount > len)
            throw new BoxFormatException();
        if (sampleSize != 0)
            return 12;
        sizes = new int[sampleCount];
        for (int i = 0; i < sampleCount; i++)
            sizes[i] = in.readInt();
        return 12 + 4L * sampleCount;
    }

    public long getSampleSize(int i) {
        // Table entries are read back as unsigned 32-bit values.
        return sizes == null ? sampleSize : sizes[i] & 0xffffffffL;
    }
}
