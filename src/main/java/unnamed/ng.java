package unnamed;

/** The stsh box, kept by type. */
public class ng extends BaseBox {
    public ng() throws BoxFormatException {
        init(null, "stsh", null);
    }
}
