/*
 * Converts 16-bit sample buffers by nearest-sample rate conversion, mu-law byte encoding,
 * little-endian byte packing and stereo-to-mono averaging. Every method writes into arrays the
 * caller supplies and returns how many units it produced, so the caller must size dst beforehand.
 * resample only works out the rate ratio and then hands off to resampleBuffer. No state is kept
 * between calls.
 */
package unnamed;

public class AudioUtils
{
	/**
	 * Picks source samples by index, with no interpolation. The return value is frames in stereo
	 * (shorts written divided by two) but samples in mono. Here count is the number of shorts in
	 * src and ratio is dstRate/srcRate.
	 */
	private static int resampleBuffer(short[] src, short[] dst, int count, double ratio, boolean stereo)
	{
		if(stereo)
		{
			count = (int) Math.floor(ratio * count / 2.0D);
			for(int i = 0; i < count; i++)
			{
				// Source frame floor(i/ratio), doubled to a short index. For example, ratio 0.5
				// and count 8 give 2 output frames, and frame 1 reads shorts 4 and 5.
				int idx = 2 * (int) Math.floor(i / ratio);
				dst[i * 2] = src[idx];
				dst[i * 2 + 1] = src[idx + 1];
			}

		} else
		{
			int last = count - 1;
			count = (int) Math.floor(count * ratio);
			for(int i = 0; i < count; i++)
			{
				// Nearest sample, clamped to the last input. For example, ratio 2 and count 3 give
				// 6 outputs, and i=5 rounds 2.5 up to 3, which is then clamped to 2.
				int idx = Math.min((int) Math.round(i / ratio), last);
				dst[i] = src[idx];
			}

		}
		return count;
	}

	/**
	 * Writes one byte per input sample starting at dstOffset and returns count. Each sample is
	 * biased, placed in a segment, and its top four bits after the segment bit are kept, then the
	 * result is XORed with the sign mask.
	 */
	public static int encodeMuLaw(short[] src, int count, byte[] dst, int dstOffset)
	{
		for(int i = 0; i < count; i++)
		{
			// output mask: 0x7f for negative samples, 0xff for positive ones
			int mask;
			int sample = src[i];
			if(sample < 0)
			{
				mask = 0x7f;
				// Adds the bias of 132 to the magnitude; a result over 0x7fff is clipped below.
				sample = 132 - sample;
			} else
			{
				mask = 0xff;
				sample = sample + 132;
			}
			// segment number of the biased magnitude
			int exp;
			// Example: a sample of 1000 biases to 1132, which falls in segment 3. Its mantissa is
			// (1132 >> 6) & 0xf = 1, and the byte is (0x31 ^ 0xff) = 0xCE.
			if(sample <= 0x7ff)
			{
				if(sample <= 511)
				{
					if(sample <= 255)
						exp = 0;
					else
						exp = 1;
				} else
				if(sample <= 1023)
					exp = 2;
				else
					exp = 3;
			} else
			if(sample <= 0x1fff)
			{
				if(sample <= 4095)
					exp = 4;
				else
					exp = 5;
			} else
			if(sample <= 0x7fff)
			{
				if(sample <= 0x3fff)
					exp = 6;
				else
					exp = 7;
			} else
			{
				exp = 8;
			}
			// Magnitudes above 0x7fff, such as -32768 biased to 32900, are given the clipped code:
			// 0x00 for negatives and 0x80 for positives.
			if(exp >= 8)
				dst[dstOffset++] = (byte) (0x7f ^ mask);
			else
				dst[dstOffset++] = (byte) ((exp << 4 | sample >> exp + 3 & 0xf) ^ mask);
		}

		return count;
	}

	public static int resample(short[] src, int srcRate, short[] dst, int dstRate, int numSamples, boolean stereo)
	{
		double ratio = (double)dstRate / srcRate;

		return resampleBuffer(src, dst, numSamples, ratio, stereo);
	}

	/**
	 * Packs each short low byte first, so 0x1234 becomes 0x34, 0x12. It returns 2 * numSamples, or
	 * 0 when numSamples is zero or negative.
	 */
	public static int toBytes(short[] src, int srcOffset, byte[] dst, int dstOffset, int numSamples)
	{
		int si = srcOffset;
		int bi = dstOffset;
		for(; numSamples > 0; numSamples--)
		{
			short sample = src[si++];
			dst[bi++] = (byte)(sample & 0xFF);
			dst[bi++] = (byte)(sample >> 8 & 0xFF);
		}

		return bi - dstOffset;
	}

	public static int pcmToBytes(short[] src, byte[] dst, int count)
	{
		return toBytes(src, 0, dst, 0, count);
	}

	public static int downmixStereo(short[] src, short[] dst, int numFrames)
	{
		// The addition happens before the shift and in int, so it cannot overflow. The arithmetic
		// shift rounds toward negative infinity: 32767+32767 gives 32767, and -1+0 gives -1.
		for(int i = 0; i < numFrames; i++)
			dst[i] = (short)(src[i * 2] + src[i * 2 + 1] >> 1);

		return numFrames;
	}
}
