package unnamed;

import java.io.IOException;

/** A source of samples from several tracks, supplied by the player. */
public interface SampleReader {
    /** Reads up to len bytes of a track; -1 at its end. */
    int read(int track, byte[] b, int off, int len) throws IOException;

    /**
     * Closes the given track alone; tracks are addressed by the same number as in read.
     */
    void closeTrack(int track) throws IOException;
}
