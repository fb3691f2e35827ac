package unnamed;

/** A uuid box of a fixed user type, kept by type. */
public class gn extends BaseBox {
    public static final byte[] TYPE_UUID = Box.typeToUuid("SampleTableExtra");

    public gn() throws BoxFormatException {
        // The user type is fixed, so every instance carries the same one.
        init(null, "uuid", TYPE_UUID);
    }
}
