package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/** One media stream: RTP payload type, encoding code (see Codec) and its fmtp parameters. */
public class StreamHeader {
    public int payloadType;
    public Hashtable properties;
    private int encodingType;

    public StreamHeader(int payloadType, int encodingType, Hashtable parameters) {
        this.payloadType = payloadType;
        this.encodingType = encodingType;
        // A null table becomes an empty one, so lookups never need a null check.
        this.properties = parameters != null ? parameters : new Hashtable();
    }

    public int getEncodingType() {
        return this.encodingType;
    }

    /** The value of a parameter, the name compared ignoring case; null if absent. */
    public String getParameter(String name) {
        // A linear scan, because keys match ignoring case; if two keys differ only in case, which
        // one wins depends on Hashtable order.
        for (Enumeration e = this.properties.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.equalsIgnoreCase(name))
                return (String) this.properties.get(key);
        }
        return null;
    }

    /** The hex-decoded "config" parameter, or null. */
    public byte[] getConfigData() {
        String hex = getParameter("config");
        if (hex == null)
            return null;
        // Only surrounding whitespace is removed; spaces inside stop parseInt.
        hex = hex.trim();
        // Two hex digits per byte; with an odd count the last digit is ignored. "0a1B" gives 0x0a,
        // 0x1b.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }
}
