package unnamed;

import java.io.IOException;

/** An output for pumped pages (an audio line or a decoder), supplied by the player. */
public interface Sink {
    void setStartTime(long timestamp);

    /**
     * Can be in progress while abort is called, which ends it.
     */
    void write(byte[] data, int off, int len, long timestamp, boolean flag) throws IOException;

    /** Ends a write in progress; drain() must then return. */
    void abort();

    /** Waits until the written data has been played. */
    void drain();
}
