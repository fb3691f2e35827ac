/*
 * Presents one track of a SampleReader as an InputStream, passing index on every read and closing
 * only that track.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class TrackInputStream extends InputStream {
    public SampleReader source;

    public int index;

    private byte[] buffer = new byte[256];

    public TrackInputStream(SampleReader source, int index) {
        this.source = source;
        this.index = index;
    }

    public void close() throws IOException {
        source.closeTrack(index);
    }

    /**
     * Reads through the shared buffer and masks the byte into 0 to 255, so -1 only means end of
     * stream.
     */
    public int read() throws IOException {
        if (read(buffer, 0, 1) == -1)
            return -1;
        return buffer[0] & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return source.read(index, b, off, len);
    }

    public long skip(long n) throws IOException {
        int skipped = 0;
        int size = buffer.length;
        // Reads at most 256 bytes per round and stops early at end of stream, returning the bytes
        // actually passed over.
        while (skipped < n) {
            int count = (int) (n - skipped > size ? size : n - skipped);
            int bytesRead = read(buffer, 0, count);
            if (bytesRead == -1)
                break;
            skipped += bytesRead;
        }
        return skipped;
    }
}
