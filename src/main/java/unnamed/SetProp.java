package unnamed;

/** Element kind 13: no coded node field has this kind, so reading one is a ProtocolError, as for kind 10. */
public class SetProp extends TypedElement {
    public SetProp(BitBuffer sourceBuffer) throws ProtocolError {
        throw new ProtocolError();
    }

    /**
     * Never reached, as the constructor always throws.
     */
    public void writeBody(BitBuffer destBuffer) {
    }
}
