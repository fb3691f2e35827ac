/*
 * Holds one SFBool, built either from a given value or by reading a single bit, and written back
 * as that bit.
 */
package unnamed;

/** SFBool: one bit. */
public class BoolProp extends TypedElement {
    public boolean value;

    public BoolProp(boolean value) {
        this.value = value;
    }

    public BoolProp(BitBuffer sourceBuffer) {
        value = sourceBuffer.readBoolean();
    }

    public void writeBody(BitBuffer destBuffer) {
        destBuffer.writeBoolean(value);
    }
}
