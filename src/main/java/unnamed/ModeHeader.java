package unnamed;

/** RFC 3640 fmtp settings: the widths of the AU-header fields and of the auxiliary data size. */
public class ModeHeader {
    int sizeLength;
    int indexLength;
    int indexDeltaLength;
    int ctsDeltaLength;
    int dtsDeltaLength;
    boolean randomAccess;
    int streamStateLength;
    /** Width of AU-headers-length: 16 when any AU-header field is configured, else 0. */
    public int lengthBits;
    /** Width of auxiliaryDataSizeLength. */
    public int extraBits;
    /** The decoder config (fmtp "config"), or null. */
    public byte[] settings;

    public ModeHeader(StreamHeader header) {
        this.sizeLength = value(header, "sizeLength");
        this.indexLength = value(header, "indexLength");
        this.indexDeltaLength = value(header, "indexDeltaLength");
        this.ctsDeltaLength = value(header, "CTSDeltaLength");
        this.dtsDeltaLength = value(header, "DTSDeltaLength");
        this.randomAccess = value(header, "randomAccessIndication") != 0;
        this.streamStateLength = value(header, "streamStateIndication");
        // Read separately; it does not make the AU-header section present.
        this.extraBits = value(header, "auxiliaryDataSizeLength");
        this.settings = header.getConfigData();
        // The length field is present only when some AU-header field is configured; sizeLength 13
        // alone gives 16, and all zero gives 0.
        if (this.sizeLength + this.indexLength + this.indexDeltaLength + this.ctsDeltaLength
                + this.dtsDeltaLength + this.streamStateLength > 0 || this.randomAccess)
            this.lengthBits = 16;
    }

    private static int value(StreamHeader header, String name) {
        String s = header.getParameter(name);
        // A missing parameter gives 0; a non-numeric one throws NumberFormatException.
        return s == null ? 0 : Integer.parseInt(s.trim());
    }
}
