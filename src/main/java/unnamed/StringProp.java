/*
 * Holds encoded text, written as a 5-bit width, then the byte length in that many bits, then the
 * bytes; the BitBuffer constructor reads the same fields in the same order.
 */
package unnamed;

public class StringProp extends TypedElement {
    private int length;

    private byte[] data;

    public StringProp(String text) {
        data = TextCodec.encode(text);
        length = data.length;
    }

    public StringProp(BitBuffer sourceBuffer) {
        int lengthSize = sourceBuffer.readBits(5);
        length = sourceBuffer.readBits(lengthSize);
        data = new byte[length];
        sourceBuffer.readBytes(data, 0, length);
    }

    public void writeBody(BitBuffer destBuffer) {
        int lengthSize;
        // Finds the smallest width of at least 1 with 2^width above length: length 5 gives 3,
        // length 0 gives 1.
        for (lengthSize = 1; 1 << lengthSize <= length; lengthSize++) {
            /* empty */
        }
        destBuffer.writeBitsChecked(lengthSize, 5);
        destBuffer.writeBitsChecked(length, lengthSize);
        destBuffer.writeBytes(data, 0, length);
    }

    public String getString() {
        return TextCodec.decode(data, 0, length);
    }
}
