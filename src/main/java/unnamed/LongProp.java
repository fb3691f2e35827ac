/*
 * Stores an SFTime value, either given directly or read from the buffer as a double; writeBody
 * puts it back in the same 64-bit form.
 */
package unnamed;

/** SFTime: a 64-bit IEEE-754 double, in seconds. */
public class LongProp extends TypedElement {
    public double value;

    public LongProp(double value) {
        this.value = value;
    }

    public LongProp(BitBuffer sourceBuffer) {
        value = sourceBuffer.readDouble();
    }

    public void writeBody(BitBuffer destBuffer) {
        destBuffer.writeDouble(value);
    }
}
