package unnamed;

/** Told by a JitterBuffer about the packets it takes. */
public interface JitterListener {
    /** A packet after the first: its RTP timestamp and arrival time (milliseconds x payload type / 1000). */
    void packetArrived(long rtpTimeStamp, long rxTime);

    /** After each packet handled; eventType is 0 after a reset by a large jump. */
    void packetsUpdated(boolean probationPassed, int firstSequence, int lastFrameInfo, int eventType, int lastSequence);
}
