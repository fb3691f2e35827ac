package unnamed;

/** The hmhd box, kept by type. */
public class m7 extends BaseBox {
    public m7() throws BoxFormatException {
        init(null, "hmhd", null);
    }
}
