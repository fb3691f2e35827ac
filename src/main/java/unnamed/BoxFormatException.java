package unnamed;

/** A box tree that breaks the file format's rules. */
public class BoxFormatException extends Exception {
    /**
     * Carries no message.
     */
    public BoxFormatException() {
    }
}
