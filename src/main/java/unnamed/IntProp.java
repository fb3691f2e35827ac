/*
 * Stores an SFInt32 value, either given directly or read from the buffer; writeBody puts the same
 * 32 bits back.
 */
package unnamed;

/** SFInt32: 32 bits, two's complement. */
public class IntProp extends TypedElement {
    public int value;

    public IntProp(int value) {
        this.value = value;
    }

    public IntProp(BitBuffer sourceBuffer) {
        value = sourceBuffer.readInt();
    }

    public void writeBody(BitBuffer destBuffer) {
        destBuffer.writeInt(value);
    }
}
