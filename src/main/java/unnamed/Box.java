/*
 * Abstract base for nodes of a box tree: init stores parent, type and optional uuid, parse reads a
 * body, and getSize adds header bytes to getPayloadSize.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

public abstract class Box implements Atom {
    private Atom parent;
    private String type;

    public byte[] uuid;

    /**
     * An empty array gives an empty string without calling the codec.
     */
    public static String bytesToType(byte[] bytes) {
        return (bytes.length == 0) ? "" : TextCodec.decode(bytes, 0,
                bytes.length - 1);
    }

    public Atom getParent() {
        return parent;
    }

    /**
     * Always 16 bytes: a shorter encoding is zero-padded and a longer one is cut at 16.
     */
    public static final byte[] typeToUuid(String type) {
        byte[] source = TextCodec.encode(type);
        int size = 16;
        if (source.length < size)
            size = source.length;
        byte[] dest = new byte[16];
        System.arraycopy(source, 0, dest, 0, size);
        return dest;
    }

    public void init(Atom parent, String type, byte[] uuid)
            throws BoxFormatException {
        if (uuid != null && uuid.length != 16)
            throw new BoxFormatException();
        this.parent = parent;
        this.type = type;
        this.uuid = uuid;
    }

    public long getPayloadSize() {
        return 0;
    }

    public long getSize() {
        // Adds 4 size and 4 type bytes, 16 more for a uuid box and 8 more past the 32-bit limit; a
        // 100-byte uuid payload gives 124.
        long result = 4L + getPayloadSize();
        if (type.equals("uuid"))
            result += 16L;
        result += 4L;
        if (result > 4294967295L)
            result += 8L;
        return result;
    }

    public abstract long parse(DataInput dataInput, long streamPos, long len)
            throws IOException, BoxFormatException;

    public String getType() {
        return type;
    }
}
