package unnamed;

/** The smhd box, kept by type. */
public class nh extends BaseBox {
    public nh() throws BoxFormatException {
        init(null, "smhd", null);
    }
}
