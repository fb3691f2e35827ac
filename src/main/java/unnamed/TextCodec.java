/*
 * Converts between strings and Latin-1 bytes, one byte per char in each direction.
 */
package unnamed;

/** Text as ISO-8859-1, one byte per char; chars above 255 become '?'. */
public class TextCodec {
    public static byte[] encode(String text) {
        byte[] result = new byte[text.length()];
        for (int i = 0; i < result.length; i++) {
            char c = text.charAt(i);
            result[i] = (byte) (c > 255 ? '?' : c);
        }
        return result;
    }

    public static String decode(byte[] data, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns the signed byte back into 0 to 255, so byte 0xE9 reads as
            // 233, not -23.
            chars[i] = (char) (data[offset + i] & 0xFF);
        }
        return new String(chars);
    }
}
