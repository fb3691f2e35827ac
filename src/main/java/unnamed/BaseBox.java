package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;

/** A box kept by type only: its payload is skipped, and its size recorded. */
public class BaseBox extends Box {
    long size;

    public long getPayloadSize() {
        return size;
    }

    public long parse(DataInput in, long streamPos, long len) throws IOException, BoxFormatException {
        size = len;
        // Skip in a long-safe loop, so payloads of 2 GiB or more are passed over whole.
        for (long left = len; left > 0; ) {
            // Chunks of at most 2^30 bytes fit skipBytes's int argument.
            int n = in.skipBytes((int) Math.min(left, 1 << 30));
            // A zero skip means the input ended; throwing avoids looping forever.
            if (n <= 0)
                throw new EOFException();
            left -= n;
        }
        // Always reports the full length consumed.
        return len;
    }
}
