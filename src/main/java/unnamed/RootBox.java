package unnamed;

/** The file as the top container: the end of every parent chain. */
public class RootBox extends ContainerBox {
    public RootBox() throws BoxFormatException {
        // The null parent is what makes this box the top of every chain.
        init(null, "file", null);
    }

    /** A file has no header: its size is that of its boxes. */
    public long getSize() {
        return getPayloadSize();
    }
}
