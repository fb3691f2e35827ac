package unnamed;

/** The player's session configuration; it is told of each stream's options and command handler. */
public interface SessionConfig {
    /**
     * Pairs a stream's options with the handler for its commands.
     */
    void register(Options options, MessageHandler handler);
}
