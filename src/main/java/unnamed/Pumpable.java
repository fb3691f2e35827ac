package unnamed;

/** Something that pumps data into a Sink on its own thread. */
public interface Pumpable {
    /**
     * Pumping runs on the pumpable's own thread, so start can return while data still flows.
     */
    void start(Sink sink);

    void stop();
}
