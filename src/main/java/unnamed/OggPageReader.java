package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads Ogg pages (RFC 3533). */
public class OggPageReader {
    private DataInputStream in;
    private int serial;
    /** Page sequence number of the last page read. */
    public int granule;

    /** Reads the pages of the stream with this serial number (0 = any) from in. */
    public void open(int serial, InputStream in) {
        this.serial = serial;
        this.in = new DataInputStream(in);
    }

    /** The next page, whole and raw, or null at the end of the input. */
    public OggPage nextPage() throws IOException {
        while (true) {
            byte[] head = new byte[27];
            // End of input is detected only at a page boundary; a page cut short makes readFully
            // throw EOFException.
            int first = this.in.read();
            if (first < 0)
                return null;
            head[0] = (byte) first;
            this.in.readFully(head, 1, 26);
            if (head[0] != 'O' || head[1] != 'g' || head[2] != 'g' || head[3] != 'S')
                throw new IOException("Ogg capture pattern missing");
            // Byte 26 is the segment count; each lacing byte adds up to 255 body bytes, so lacings
            // 255 and 10 give 265.
            int segments = head[26] & 0xFF;
            byte[] lacing = new byte[segments];
            this.in.readFully(lacing);
            int size = 27 + segments;
            for (int i = 0; i < segments; i++)
                size += lacing[i] & 0xFF;
            byte[] page = new byte[size];
            System.arraycopy(head, 0, page, 0, 27);
            System.arraycopy(lacing, 0, page, 27, segments);
            this.in.readFully(page, 27 + segments, size - 27 - segments);
            // Header fields are little-endian; when a serial is set, pages of other streams are
            // skipped whole.
            if (this.serial != 0 && (int) le(page, 14, 4) != this.serial)
                continue;
            // granule holds the page sequence number (bytes 18 to 21); the granule position (bytes
            // 6 to 13) becomes the page's timestamp.
            this.granule = (int) le(page, 18, 4);
            return new OggPage(page, size, le(page, 6, 8), this.granule);
        }
    }

    private static long le(byte[] b, int off, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--)
            v = (v << 8) | (b[off + i] & 0xFF);
        return v;
    }
}
