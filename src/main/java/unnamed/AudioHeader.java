package unnamed;

/** The bytes of an audio file header; the subclass builds data. */
public abstract class AudioHeader {
    public byte[] data;

    /**
     * The arguments are not stored; data stays null until a subclass sets it.
     */
    public AudioHeader(int sampleRate, boolean bit16, boolean stereo) {
    }
}
