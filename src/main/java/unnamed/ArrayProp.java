/*
 * Holds an SFVec2f as a two-float array. The reading constructor and writeBody use the same
 * x-then-y order, so a written value reads back unchanged.
 */
package unnamed;

/** SFVec2f: two 32-bit floats, x then y. */
public class ArrayProp extends TypedElement {
    public float[] value = new float[2];

    public ArrayProp(float x, float y) {
        value[0] = x;
        value[1] = y;
    }

    public ArrayProp(BitBuffer sourceBuffer) {
        value[0] = BitIo.readFloat(sourceBuffer);
        value[1] = BitIo.readFloat(sourceBuffer);
    }

    public void writeBody(BitBuffer destBuffer) {
        BitIo.writeFloat(destBuffer, value[0]);
        BitIo.writeFloat(destBuffer, value[1]);
    }
}
