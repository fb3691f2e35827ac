package unnamed;

/** The elst box, kept by type. */
public class hm extends BaseBox {
    /**
     * Nothing is parsed here; the box keeps only its type.
     */
    public hm() throws BoxFormatException {
        // Only the type name is set, so the box carries no fields.
        init(null, "elst", null);
    }
}
