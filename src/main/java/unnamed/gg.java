package unnamed;

/** The stsd box, kept by type. */
public class gg extends BaseBox {
    public gg() throws BoxFormatException {
        // Recorded by type; this class adds no parsing.
        init(null, "stsd", null);
    }
}
