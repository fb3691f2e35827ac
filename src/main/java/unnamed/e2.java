/*
 * Decodes a payload that starts with two 16-bit fields, stored as sample rate and channel count,
 * followed by pages read through OggPageReader. Each page becomes one frame holding a copy of that
 * many bytes. Frames build up in fixed 64-slot arrays, and getFrame returns them with their
 * timestamp and granule.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class e2 extends Codec {
    private int sampleRate;
    private int channelCount;
    private int frameCount;        // number of frames
    private byte[][] frameData = new byte[64][];       // frame data
    private int[] frameOffset = new int[64];
    private int[] frameLength = new int[64];           // frame length
    private int[] frameStamp = new int[64];
    private int[] frameTimeStamp = new int[64];
    private int[] frameGranule = new int[64];
    
    public int decode(byte[] buffer, int offset, int limit) {
        // parseHeader returns the byte position just after the two 16-bit fields, where page
        // reading begins.
        int bufIndex = parseHeader(buffer, offset, limit);
        try {
            OggPageReader pageReader = new OggPageReader();
            pageReader.open(0, new ByteArrayInputStream(buffer, bufIndex, limit - bufIndex));
            OggPage page = null;
            // frameCount is never reset, so repeated decode calls append frames until all 64 slots
            // are used.
            while (this.frameCount < this.frameData.length && (page = pageReader.nextPage()) != null) {
                this.frameData[this.frameCount] = new byte[page.length];
                this.frameOffset[this.frameCount] = 0;
                this.frameLength[this.frameCount] = page.length;
                this.frameStamp[this.frameCount] = -1;
                // Copies page.length bytes from the running index into the frame; bufIndex then
                // advances by the same amount, so the next copy starts right after.
                System.arraycopy(buffer, bufIndex, this.frameData[this.frameCount], this.frameOffset[this.frameCount], this.frameLength[this.frameCount]);
                // A page whose timestamp is -1 leaves that slot's timestamp and granule at 0.
                if (page.timestamp != -1L) {
                    this.frameTimeStamp[this.frameCount] = (int)page.timestamp;
                    this.frameGranule[this.frameCount] = pageReader.granule;
                }
                bufIndex += page.length;
                this.frameCount++;
            } 
        } catch (IOException e) {}
        return bufIndex;
    }
    
    private int parseHeader(byte[] buffer, int offset, int limit) {
        BitBuffer bs = new BitBuffer(buffer, offset, limit);
        this.sampleRate = bs.readBits(16);
        this.channelCount = bs.readBits(16);
        return bs.getBytePosition();
    }
    
    public Codec createEmpty() {
        return new e2();
    }
    
    public int getFrameCount() {
        return this.frameCount;
    }
    
    public FrameInfo getFrame(int index) {
        if (index < 0 || index >= getFrameCount())
            return null;
        return new FrameInfo(this.frameData[index], this.frameLength[index], this.frameTimeStamp[index], this.frameGranule[index]);
    }
    
    public void init(StreamHeader header) {}
}
