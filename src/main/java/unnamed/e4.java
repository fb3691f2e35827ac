/*
 * Splits a payload into frames using a ModeHeader built in init. An optional bit-length field
 * followed by chained FrameDescriptor entries gives each frame's size, and an optional extra block
 * is skipped. decode then copies each frame's bytes into up to 64 slots. getFrame attaches the
 * descriptor's timestamp and granule, plus its extra data and the header settings when the
 * descriptor has them.
 */
package unnamed;

public class e4 extends Codec {
    private ModeHeader header;
    private int payloadOffset;
    private FrameDescriptor[] frames = new FrameDescriptor[64];
    private int extraSize;
    private int frameCount;
    private byte[][] frameData;
    private int[] frameOffset;
    private int[] frameLength;
    private int[] frameGranule;

    public e4() {
        this.frameData = new byte[64][];
        this.frameOffset = new int[64];
        this.frameLength = new int[64];
        this.frameGranule = new int[64];
    }

    /**
     * Used by createEmpty, so the new instance keeps the same ModeHeader without another init.
     */
    private e4(ModeHeader header) {
        this.frameData = new byte[64][];
        this.frameOffset = new int[64];
        this.frameLength = new int[64];
        this.frameGranule = new int[64];
        this.header = header;
    }

    public int decode(byte[] buffer, int start, int end) {
        int bufIndex = parseHeader(buffer, start, end);
        // With a single descriptor, its size is replaced by all remaining bytes; 120 bytes left
        // after the headers give one 120-byte frame.
        if (this.frameCount == 1)
            this.frames[0].size = end - bufIndex;
        for (int i = 0; i < this.frameCount; ++i) {
            this.frameData[i] = new byte[this.frames[i].size];
            this.frameOffset[i] = 0;
            this.frameLength[i] = this.frames[i].size;
            this.frameGranule[i] = -1;
            System.arraycopy(buffer, bufIndex, this.frameData[i], this.frameOffset[i], this.frameLength[i]);
            bufIndex += this.frames[i].size;
        }
        return bufIndex;
    }

    private int parseHeader(byte[] buffer, int start, int end) {
        BitBuffer bs = new BitBuffer(buffer, start, end);
        // Without a length field frameCount is not touched here and keeps its earlier value.
        if (this.header.lengthBits > 0) {
            this.payloadOffset = bs.readBits(this.header.lengthBits);
            // payloadOffset counts descriptor bits after the length field: if that field ends at
            // bit 16 and holds 40, the descriptors end at bit 56.
            int headersEnd = bs.getBitPosition() + this.payloadOffset;
            for (this.frameCount = 0; bs.getBitPosition() < headersEnd && this.frameCount < this.frames.length; ++this.frameCount) {
                if (this.frameCount == 0) {
                    this.frames[this.frameCount] = new FrameDescriptor(bs, null, this.header);
                    continue;
                }
                // Each descriptor after the first is given the previous one to read against.
                this.frames[this.frameCount] = new FrameDescriptor(bs, this.frames[this.frameCount - 1], this.header);
            }
            // Descriptor bits left unread, for example once 64 slots are full, are skipped before
            // moving to the next byte boundary.
            if (bs.getBitPosition() < headersEnd) {
                bs.skipBits(headersEnd - bs.getBitPosition());
            }
            bs.alignToByte();
        }
        if (this.header.extraBits > 0) {
            // extraSize is a bit count, and that many bits are skipped rather than kept.
            this.extraSize = bs.readBits(this.header.extraBits);
            bs.skipBits(this.extraSize);
            bs.alignToByte();
        }
        return bs.getBytePosition();
    }

    @Override
    public Codec createEmpty() {
        return new e4(this.header);
    }

    @Override
    public int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public FrameInfo getFrame(int idx) {
        if (idx < 0 || idx >= this.getFrameCount()) {
            return null;
        }
        int timeStamp = this.frames[idx].getTimeStamp();
        int granule = this.frames[idx].getGranule();
        return this.frames[idx].hasExtra ? new FrameInfo(this.frameData[idx], this.frameLength[idx], timeStamp, granule, this.frames[idx].extra, this.header.settings) : new FrameInfo(this.frameData[idx], this.frameLength[idx], timeStamp, granule);
    }

    public void init(StreamHeader header) {
        this.header = new ModeHeader(header);
    }
}
