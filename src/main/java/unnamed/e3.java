/*
 * Treats the whole input range as one frame: decode copies the bytes from start to end and returns
 * end. Before any decode, getFrameCount is 0 and getFrame returns null.
 */
package unnamed;

public class e3 extends Codec {
    private byte[] data;
    private int position;
    private int length;
    private int frameMark;
    
    public int decode(byte[] buffer, int start, int end) {
        this.data = new byte[end - start];
        this.position = 0;
        this.length = end - start;
        this.frameMark = -1;
        System.arraycopy(buffer, start, this.data, this.position, this.length);
        // start + (end - start) is end, telling the caller that all input was consumed.
        return start + this.length;
    }
    
    public Codec createEmpty() {
        return new e3();
    }
    
    public int getFrameCount() {
        return (this.data == null) ? 0 : 1;
    }
    
    public FrameInfo getFrame(int index) {
        if (index < 0 || index >= getFrameCount())
            return null;
        return new FrameInfo(this.data, this.length);
    }
    
    public void init(StreamHeader header) {}
}
