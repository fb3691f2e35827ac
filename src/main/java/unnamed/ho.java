package unnamed;

/** The stss box, kept by type. */
public class ho extends BaseBox {
    /**
     * Nothing is parsed here; the box keeps only its type.
     */
    public ho() throws BoxFormatException {
        // Only the type name is set, so the box carries no fields.
        init(null, "stss", null);
    }
}
