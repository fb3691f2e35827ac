package unnamed;

/** SFURL: one bit isOD, then a 10-bit object descriptor id, or else the URL as an SFString. */
public class RefProp extends TypedElement {
    public boolean isOD;

    public int odId;

    public String url;

    public RefProp(BitBuffer sourceBuffer) {
        // The flag comes first and decides which of the two forms follows; writeBody keeps the
        // same order.
        isOD = sourceBuffer.readBoolean();
        if (isOD)
            odId = sourceBuffer.readBits(10);
        else
            url = new StringProp(sourceBuffer).getString();
    }

    /**
     * Must mirror the constructor bit for bit; a 10-bit id holds 0 to 1023.
     */
    public void writeBody(BitBuffer destBuffer) {
        destBuffer.writeBoolean(isOD);
        if (isOD)
            destBuffer.writeBitsChecked(odId, 10);
        else
            new StringProp(url).writeBody(destBuffer);
    }
}
