package unnamed;

/** An object-descriptor command or descriptor that breaks its coding rules. */
public class SectionException extends Exception {
    /**
     * The message names the rule that was broken, such as a tag, size or count.
     */
    public SectionException(String message) {
        super(message);
    }
}
