package unnamed;

/** The stts box, kept by type. */
public class hl extends BaseBox {
    /**
     * Nothing is parsed here; the box keeps only its type.
     */
    public hl() throws BoxFormatException {
        // Only the type name is set, so the box carries no fields.
        init(null, "stts", null);
    }
}
