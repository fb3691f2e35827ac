package unnamed;

/** The vmhd box, kept by type. */
public class nk extends BaseBox {
    public nk() throws BoxFormatException {
        init(null, "vmhd", null);
    }
}
