package unnamed;

/** Element kind 15: no coded node field has this kind, so reading one is a ProtocolError, as for kind 10. */
public class ChoiceProp extends TypedElement {
    public ChoiceProp(BitBuffer sourceBuffer) throws ProtocolError {
        throw new ProtocolError();
    }

    /**
     * Writes nothing.
     */
    public void writeBody(BitBuffer destBuffer) {
    }
}
