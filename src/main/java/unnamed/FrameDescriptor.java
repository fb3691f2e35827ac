/*
 * Parses one AU-header in a fixed order (size, index, CTS delta, DTS delta, RAP flag, stream
 * state), with each width taken from the ModeHeader.
 */
package unnamed;

/** One RFC 3640 AU-header. */
public class FrameDescriptor {
    public int size;
    int index;
    int ctsDelta;
    int dtsDelta;
    /** The RAP flag. */
    public boolean hasExtra;
    /** The stream state. */
    public int extra;

    public FrameDescriptor(BitBuffer bs, FrameDescriptor prev, ModeHeader h) {
        this.size = bs.readBits(h.sizeLength);
        if (prev == null)
            this.index = bs.readBits(h.indexLength);
        else
            this.index = prev.index + bs.readBits(h.indexDeltaLength) + 1;
        // The flag bit is read only when the width is non-zero; a clear flag leaves the delta at
        // 0.
        if (h.ctsDeltaLength > 0 && bs.readBoolean())
            this.ctsDelta = bs.readSignedBits(h.ctsDeltaLength);
        if (h.dtsDeltaLength > 0 && bs.readBoolean())
            this.dtsDelta = bs.readSignedBits(h.dtsDeltaLength);
        if (h.randomAccess)
            this.hasExtra = bs.readBoolean();
        this.extra = bs.readBits(h.streamStateLength);
    }

    /** The CTS delta, 0 when absent. */
    public int getTimeStamp() {
        return this.ctsDelta;
    }

    /** The AU index. */
    public int getGranule() {
        return this.index;
    }
}
