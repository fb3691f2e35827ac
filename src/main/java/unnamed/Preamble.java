package unnamed;

/** The scene's PROTO-list flag; prototypes are not supported, so a set flag is a ProtocolError. */
public class Preamble {
    public Preamble(BitBuffer bb, Options hdr) throws ProtocolError {
        // Only the flag is read; nothing follows it when it is clear.
        if (bb.readBoolean())
            throw new ProtocolError();
    }
}
