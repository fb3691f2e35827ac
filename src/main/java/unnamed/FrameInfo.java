package unnamed;

/** One decoded frame (access unit); timeStamp and granule stay -1 when the codec sets none. */
public class FrameInfo {
    public byte[] data;
    public int length;
    /**
     * -1 marks an unset value, so 0 stays a valid timestamp and granule.
     */
    public int timeStamp = -1;
    public int granule = -1;
    /** Stream state of a random-access unit (RFC 3640), and the decoder config it travels with. */
    public int extra;
    public byte[] settings;

    public FrameInfo(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public FrameInfo(byte[] data, int length, int timeStamp, int granule) {
        this(data, length);
        this.timeStamp = timeStamp;
        this.granule = granule;
    }

    /**
     * The settings array is stored as given, not copied.
     */
    public FrameInfo(byte[] data, int length, int timeStamp, int granule, int extra, byte[] settings) {
        this(data, length, timeStamp, granule);
        this.extra = extra;
        this.settings = settings;
    }
}
