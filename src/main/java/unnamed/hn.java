package unnamed;

/** The ctts box, kept by type. */
public class hn extends BaseBox {
    /**
     * Nothing is parsed here; the box keeps only its type.
     */
    public hn() throws BoxFormatException {
        // Only the type name is set, so the box carries no fields.
        init(null, "ctts", null);
    }
}
