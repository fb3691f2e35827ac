/*
 * Builds a RIFF/WAVE header by copying a fixed byte template and writing fields into it at set
 * little-endian offsets. The setters keep the byte-rate field at offsets 28 to 31 in step with the
 * fields it depends on. The constructor order matters: bits per sample is written first because
 * updateByteRate reads it back, and setSampleRate and setStereo each recompute the byte rate.
 */
package unnamed;

public class WavHeader extends AudioHeader
{
	private static final byte TEMPLATE[];

	static 
	{
		TEMPLATE = (new byte[] { 
				82, 73, 70, 70, -1, -1, -1, 127, 87, 65, 
				86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 
				1, 0, 2, 0, 68, -84, 0, 0, 16, -79, 
				2, 0, 4, 0, 16, 0, 100, 97, 116, 97, 
				-59, -1, -1, 127
		});
	}

	/**
	 * Example: 44100 Hz, 16-bit, stereo gives a byte rate of 44100 * 2 * (16 >> 3) = 176400 and a
	 * block align of 2 * 2 = 4.
	 */
	public WavHeader(int sampleRate, boolean bit16, boolean stereo)
	{
		super(sampleRate, bit16, stereo);
		initBuffer();
		setBitsPerSample(bit16 ? 16 : 8);
		setSampleRate(sampleRate);
		setStereo(stereo);
		setBlockAlign((bit16 ? 2 : 1) * (stereo ? 2 : 1));
	}

	private void initBuffer()
	{
		// Each header gets its own copy, so the setters never change TEMPLATE.
		data = new byte[TEMPLATE.length];
		System.arraycopy(TEMPLATE, 0, data, 0, TEMPLATE.length);
	}

	public int getBlockAlign()
	{
		// Reads offsets 34 and 35, which setBitsPerSample writes. Neither byte is masked, so only
		// values up to 127 in each byte come back unchanged.
		return (data[35] << 8) + data[34];
	}

	public int getSampleRate()
	{
		// Each byte is masked so that its sign extension cannot spill into the higher bytes.
		return (data[27] << 24 & 0xFF000000) | (data[26] << 16 & 0xFF0000) | 
				(data[25] << 8 & 0xFF00) | data[24] & 0xFF;
	}

	public boolean isMono()
	{
		return !isStereo();
	}

	public boolean isStereo()
	{
		// True only when the value at offsets 22 and 23 is 2; setStereo writes 1 or 2 there.
		return (data[23] << 8 | data[22] & 0xFF) == 2;
	}

	public void setBitsPerSample(int bits)
	{
		data[34] = (byte)(bits & 0xFF);
		data[35] = (byte)(bits >> 8 & 0xFF);
	}

	public void setBlockAlign(int blockAlign)
	{
		data[32] = (byte)(blockAlign & 0xFF);
		data[33] = (byte)(blockAlign >> 8 & 0xFF);
	}

	private void setByteRate(int bytes)
	{
		data[28] = (byte)(bytes & 0xFF);
		data[29] = (byte)(bytes >> 8 & 0xFF);
		data[30] = (byte)(bytes >> 16 & 0xFF);
		data[31] = (byte)(bytes >> 24 & 0xFF);
	}

	public void setSampleRate(int rate)
	{
		data[24] = (byte)(rate & 0xFF);
		data[25] = (byte)(rate >> 8 & 0xFF);
		data[26] = (byte)(rate >> 16 & 0xFF);
		data[27] = (byte)(rate >> 24 & 0xFF);
		updateByteRate();
	}

	public void setStereo(boolean flag)
	{
		int v = flag ? 2 : 1;
		data[22] = (byte)(v & 0xFF);
		data[23] = (byte)(v >> 8 & 0xFF);
		updateByteRate();
	}

	private void updateByteRate()
	{
		int byteRate = getSampleRate();
		if(isStereo())
			byteRate *= 2;
		// Turns the value stored at offsets 34 and 35 from bits into bytes: 16 gives 2 and 8 gives
		// 1.
		int bytesPerSample = (getBlockAlign() >> 3) & 0xFF;
		byteRate *= bytesPerSample;
		setByteRate(byteRate);
	}
}
