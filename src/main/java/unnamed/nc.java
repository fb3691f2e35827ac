package unnamed;

/** The nmhd box, kept by type. */
public class nc extends BaseBox {
    public nc() throws BoxFormatException {
        init(null, "nmhd", null);
    }
}
