/*
 * Static helpers that pass float reads and writes straight through to the BitBuffer's own
 * readFloat and writeFloat.
 */
package unnamed;

/** 32-bit IEEE-754 floats, MSB first. */
public class BitIo {
    public static float readFloat(BitBuffer sourceBuffer) {
        return sourceBuffer.readFloat();
    }

    public static void writeFloat(BitBuffer destBuffer, float value) {
        destBuffer.writeFloat(value);
    }
}
