package unnamed;

/** One page or access unit: raw bytes, granule (-1 when no packet ends here) and sequence number. */
public class OggPage {
    public byte[] data;
    /** Length of the whole raw page. */
    public int length;
    /**
     * -1 marks a page where no packet ends, which keeps it distinct from a granule of 0.
     */
    public long timestamp = -1L;
    public int sequence;

    public OggPage() {
    }

    public OggPage(byte[] data, int length, long timestamp, int sequence) {
        this.data = data;
        this.length = length;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }
}
