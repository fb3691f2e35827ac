/*
 * Holds one payload as a frame. Through chainFrom it can join that payload to earlier ones and run
 * the result through a ContextEncoder, which carries a DictionaryTable from codec to codec. init
 * builds the first dictionary from the header's config data and reads the "epresent" parameter.
 * createEmpty hands the dictionary, present and enableProcessing to the new instance, while
 * keepState returns to its default.
 */
package unnamed;

public class e5 extends Codec {
	public boolean present = false;
	public DictionaryTable dictionary;
	public boolean enableProcessing = true;
	public boolean keepState = true;
	private byte[] data;
	private int offset;
	private int length;
	private int marker;
	private byte[] previousData;

	public e5() {
	}

	private e5(DictionaryTable dictionary, boolean enableProcessing) {
		this.dictionary = dictionary;
		this.enableProcessing = enableProcessing;
	}

	public int decode(byte[] buffer, int offset, int limit) {
		this.data = new byte[limit - offset];
		this.offset = 0;
		this.length = limit - offset;
		this.marker = -1;
		System.arraycopy(buffer, offset, this.data, this.offset, this.length);
		return offset + this.length;
	}

	/**
	 * Must follow decode, since it reads the data and length set there. The previous codec's
	 * keepState decides whether this payload starts fresh or is appended to that codec's
	 * accumulated bytes: 10 held bytes plus 6 new give 16.
	 */
	public void chainFrom(Codec previous, boolean keepState) {
		this.keepState = keepState;
		if (previous == null) {
			this.previousData = this.data;
		} else {
			e5 ctxCodec = (e5) previous;
			this.dictionary = ctxCodec.dictionary;
			if (ctxCodec.keepState) {
				this.previousData = this.data;
			} else if (ctxCodec.previousData != null) {
				byte[] data = new byte[ctxCodec.previousData.length + this.length];
				System.arraycopy(ctxCodec.previousData, 0, data, 0, ctxCodec.previousData.length);
				System.arraycopy(this.data, this.offset, data, ctxCodec.previousData.length, this.length);
				this.previousData = data;
			} else {
				this.previousData = this.data;
			}
		}
		// With keepState, the encoder's output replaces the frame and its dictionary passes to the
		// next codec; without it the frame is cleared, so getFrameCount becomes 0.
		if (keepState) {
			ContextEncoder encoder = new ContextEncoder(this.present);
			this.dictionary = encoder.process(new BitBuffer(this.previousData), this.dictionary);
			this.data = encoder.getOutput(0);
			this.length = this.data.length;
		} else {
			this.data = null;
			this.length = 0;
		}
	}

	public Codec createEmpty() {
		e5 copy = new e5(this.dictionary, this.enableProcessing);
		copy.present = this.present;
		return copy;
	}

	public int getFrameCount() {
		return (this.data == null) ? 0 : 1;
	}

	public FrameInfo getFrame(int index) {
		if (index < 0 || index >= getFrameCount())
			return null;
		return new FrameInfo(this.data, this.length);
	}

	public void init(StreamHeader header) {
		byte[] bytes = header.getConfigData();
		if (bytes != null)
			this.dictionary = new DictionaryTable(new BitBuffer(bytes));
		String str = header.getParameter("epresent");
		if (str != null)
			this.present = str.equals("1");
	}
}
