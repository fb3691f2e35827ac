package unnamed;

/** The stdp box, kept by type. */
public class hp extends BaseBox {
    /**
     * Nothing is parsed here; the box keeps only its type.
     */
    public hp() throws BoxFormatException {
        // Only the type name is set, so the box carries no fields.
        init(null, "stdp", null);
    }
}
