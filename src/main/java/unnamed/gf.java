package unnamed;

/** The dinf box, kept by type. */
public class gf extends BaseBox {
    public gf() throws BoxFormatException {
        // Recorded by type; this class adds no parsing.
        init(null, "dinf", null);
    }
}
