/*
 * Holds an RGB triple of floats that round-trips through a BitBuffer.
 */
package unnamed;

public class ColorProp extends TypedElement {
    public float red;

    public float green;

    public float blue;

    public ColorProp(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Reads red, green, blue in the same order writeBody writes them, so the two must change
     * together.
     */
    public ColorProp(BitBuffer sourceBuffer) {
        red = BitIo.readFloat(sourceBuffer);
        green = BitIo.readFloat(sourceBuffer);
        blue = BitIo.readFloat(sourceBuffer);
    }

    /**
     * color needs at least three elements; any beyond the third are ignored.
     */
    public ColorProp(float[] color) {
        red = color[0];
        green = color[1];
        blue = color[2];
    }

    public void writeBody(BitBuffer destBuffer) {
        BitIo.writeFloat(destBuffer, red);
        BitIo.writeFloat(destBuffer, green);
        BitIo.writeFloat(destBuffer, blue);
    }

    public void toArray(float[] result) {
        result[0] = red;
        result[1] = green;
        result[2] = blue;
    }
}
