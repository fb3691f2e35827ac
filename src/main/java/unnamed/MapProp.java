package unnamed;

/** Element kind 12: no coded node field has this kind, so reading one is a ProtocolError, as for kind 10. */
public class MapProp extends TypedElement {
    public MapProp(BitBuffer sourceBuffer) throws ProtocolError {
        throw new ProtocolError();
    }

    /**
     * Writes nothing; the only constructor always throws, so no instance is made.
     */
    public void writeBody(BitBuffer destBuffer) {
    }
}
