/*
 * Parses a header of six fields (8, 24, 8, 8, 8 and 8 bits, so 8 bytes) and keeps all bytes after
 * it as a single frame. getFrame returns only those payload bytes and their length.
 */
package unnamed;

public class e7 extends Codec {
    private int majorVersion;
    private int frameLength;
    private int layer;
    private int bitrateIndex;
    private int stereoMode;
    private int checkBits;
    private byte[] frameData;
    private int frameStart;
    private int payloadLength;
    private int frameMark;
    
    public int decode(byte[] buffer, int start, int end) {
        int bufIndex = parseHeader(buffer, start, end);
        // The payload runs from the byte after the header up to end and is copied to index 0 of a
        // fresh array.
        this.frameData = new byte[end - bufIndex];
        this.frameStart = 0;
        this.payloadLength = end - bufIndex;
        this.frameMark = -1;
        System.arraycopy(buffer, bufIndex, this.frameData, this.frameStart, this.payloadLength);
        bufIndex += this.payloadLength;
        return bufIndex;
    }
    
    private int parseHeader(byte[] buffer, int start, int end) {
        BitBuffer bs = new BitBuffer(buffer, start, end);
        this.majorVersion = bs.readBits(8);
        this.frameLength = bs.readBits(24);
        this.layer = bs.readBits(8);
        this.bitrateIndex = bs.readBits(8);
        this.stereoMode = bs.readBits(8);
        this.checkBits = bs.readBits(8);
        return bs.getBytePosition();
    }
    
    public Codec createEmpty() {
        return new e7();
    }
    
    public int getFrameCount() {
        return (this.frameData == null) ? 0 : 1;
    }
    
    public FrameInfo getFrame(int index) {
        if (index < 0 || index >= getFrameCount())
            return null;
        // After decode, index 0 is the only valid frame; before decode, every index returns null.
        return new FrameInfo(this.frameData, this.payloadLength);
    }
    
    public void init(StreamHeader header) {}
}
