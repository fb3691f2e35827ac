package unnamed;

/** The player's context for a session handler (supplied by the player). */
public interface Context {
}
