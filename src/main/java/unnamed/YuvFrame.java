/*
 * Holds one video frame as three public byte planes: full-size Y and quarter-size U and V. The
 * constructor sets every byte to the midpoint value, and the metadata fields start at zero for
 * callers to fill in.
 */
package unnamed;

public class YuvFrame
{
	public byte[] yPlane;
	public byte[] uPlane;
	public byte[] vPlane;
	public long timestamp = 0L;
	public int width = 0;
	public int height = 0;
	public int stride = 0;
	public int flags = 0;

	public YuvFrame(int w, int h)
	{
		yPlane = new byte[h * w];
		// Odd sizes round down: w=5 and h=3 give 15 Y bytes and 2 bytes in each chroma plane.
		uPlane = new byte[(h >> 1) * (w >> 1)];
		vPlane = new byte[(h >> 1) * (w >> 1)];

		// Fill the chroma planes to their own length, (w/2)*(h/2) bytes.
		for(int i = 0; i < uPlane.length; ++i) 
		{ 
			// As a byte, -128 has the unsigned value 128, the middle of 0 to 255.
			vPlane[i] = -128;
			uPlane[i] = -128;
		}

		for(int i = 0; i < w * h; ++i)
			yPlane[i] = -128;	        
	}
}
