package unnamed;

/** A receiver of sequenced (RTP) packets. */
public abstract class SequencedBase {
    /** Largest packet expected, in bytes. */
    protected int maxPacketSize;
    protected Object source;

    /**
     * Offset marks the RTP header start, so data may hold bytes before the packet.
     */
    public SequencedBase(int maxPacketSize, Object source) {
        this.maxPacketSize = maxPacketSize;
        this.source = source;
    }

    /** Takes one packet whose header starts at offset. */
    public abstract void receivePacket(byte[] data, int offset);
}
