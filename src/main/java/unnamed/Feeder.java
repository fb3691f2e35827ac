package unnamed;

import java.io.IOException;

/** A source of pages, supplied by the player. */
public interface Feeder {
    /** The next page, or null at the end. */
    OggPage nextPage() throws IOException;

    /**
     * Releases the source; call it once reading is done.
     */
    void close() throws IOException;
}
