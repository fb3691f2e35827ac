package unnamed;

/** Raw string bytes; written as an SFString of those bytes. */
public class BinaryProp extends TypedElement {
    public byte[] bytes;

    public void writeBody(BitBuffer destBuffer) {
        // Decodes the bytes to text, then writes them exactly as an SFString.
        new StringProp(TextCodec.decode(bytes, 0, bytes.length)).writeBody(destBuffer);
    }
}
