/*
 * Holds one float that is read from and written to a BitBuffer through BitIo.
 */
package unnamed;

public class FloatProp extends TypedElement {
    public float value;

    public FloatProp(float value) {
        this.value = value;
    }

    public FloatProp(BitBuffer sourceBuffer) {
        value = BitIo.readFloat(sourceBuffer);
    }

    public void writeBody(BitBuffer destBuffer) {
        BitIo.writeFloat(destBuffer, value);
    }
}
