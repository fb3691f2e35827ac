package unnamed;

/** One RTP packet (RFC 3550 5.1), its payload split into frames by a copy of the stream's codec. */
public class SequencedPacket {
    public int sequenceNumber;
    /** Unsigned 32-bit RTP timestamp. */
    public long timeStamp;
    /** The SSRC. */
    public long frameInfo;
    public boolean marker;
    /** The frames of the payload, or null when no codec was given. */
    public Codec codec;

    public SequencedPacket(byte[] data, int offset, Codec codec) {
        BitBuffer bs = new BitBuffer(data, offset);
        // The 2 version bits are skipped and not checked.
        bs.readBits(2);
        boolean padding = bs.readBoolean();
        boolean extension = bs.readBoolean();
        int csrcCount = bs.readBits(4);
        this.marker = bs.readBoolean();
        // The 7-bit payload type is skipped; the codec passed in decides how the payload is read.
        bs.readBits(7);
        this.sequenceNumber = bs.readBits(16);
        this.timeStamp = bs.readLongBits(32);
        this.frameInfo = bs.readLongBits(32);
        // Each CSRC is 4 bytes, and there are csrcCount of them.
        bs.skipBytes(4 * csrcCount);
        if (extension) {
            bs.readBits(16);
            // After a 16-bit profile field, the extension length counts 32-bit words, so it is
            // multiplied by 4.
            bs.skipBytes(4 * bs.readBits(16));
        }
        int start = bs.getBytePosition();
        // The packet runs to the end of the array; its last byte gives the padding count to drop.
        int end = data.length - (padding ? data[data.length - 1] & 0xFF : 0);
        if (codec != null) {
            // A fresh codec per packet, so frames of different packets are kept apart.
            this.codec = codec.createEmpty();
            this.codec.decode(data, start, end);
        }
    }
}
