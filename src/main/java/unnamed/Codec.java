/*
 * Defines the decoder contract: decode copies a payload range into frames, getFrameCount and
 * getFrame expose them, and createEmpty makes a fresh instance of the same kind. createFromHeader
 * picks an implementation from the header's encoding type, loads it by reflection and calls init
 * with the header before returning it.
 */
package unnamed;

public abstract class Codec {
    public abstract int decode(byte[] data, int start, int end);
    
    /**
     * The default does nothing; only codecs that need context from an earlier instance override
     * it.
     */
    public void chainFrom(Codec previous, boolean keepState) {}
    
    public abstract Codec createEmpty();
    
    public abstract int getFrameCount();
    
    // codec implementations are loaded by class name
    private static Codec createByType(int type) {
        Class newClass = null;
        Codec codec = null;
        try {
            // Several types share a class: 0, 11 and 12 give e6, and 8, 13, 14 and 15 give e4; any
            // other type leaves newClass null, so the method returns null.
            switch (type) {
                case 0:
                    newClass = Class.forName("unnamed.e6");
                    break;
                case 11:
                    newClass = Class.forName("unnamed.e6");
                    break;
                case 12:
                    newClass = Class.forName("unnamed.e6");
                    break;
                case 9:
                    newClass = Class.forName("unnamed.e5");
                    break;
                case 2:
                    newClass = Class.forName("unnamed.e7");
                    break;
                case 8:
                    newClass = Class.forName("unnamed.e4");
                    break;
                case 13:
                    newClass = Class.forName("unnamed.e4");
                    break;
                case 15:
                    newClass = Class.forName("unnamed.e4");
                    break;
                case 14:
                    newClass = Class.forName("unnamed.e4");
                    break;
                case 7:
                    newClass = Class.forName("unnamed.e3");
                    break;
                case 1:
                    newClass = Class.forName("unnamed.e2");
                    break;
            } 
        } catch (Throwable e) {}
        if (newClass != null)
            try {
                codec = (Codec)newClass.newInstance();
            } catch (Exception e) {} 
        return codec;
    }
    
    public abstract FrameInfo getFrame(int index);
    
    public abstract void init(StreamHeader header);
    
    public static Codec createFromHeader(StreamHeader header) {
        Codec codec = createByType(header.getEncodingType());
        // init runs only on a created codec; callers get null for unsupported types.
        if (codec != null)
            codec.init(header);
        return codec;
    }
}
