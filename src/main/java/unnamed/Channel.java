package unnamed;

/** The transport a session handler reads from (supplied by the player). */
public interface Channel {
}
