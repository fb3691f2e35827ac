package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * This class represents an array of bytes, and allows for the reading and writing of various
 * data types at a bit-level. Bit positions within the array are always kept in terms of 
 *    bits.
 * 
 * <P><I>NOTE:</I> ALL bit access is MSB first!
 */
public class BitBuffer
{
  //*****************************************************************
  //Public, Private Fields

  /**
   * Buffer of byte data that represents our set of bits
   * (MSB first ordering)
   */
  public byte[] buffer = null;

  /**
   *Length of our buffer in bytes
   */
  private int length = 0;

  /**
   *Current byte position of next bit/byte read from buffer
   */
  private int bytePos = -1;

  /**
   *Current bit position of next bit/byte to be read
   */
  private int bitPos = 0;

  /**
   *Initialized flag: true after any class constructor executes
   */
  private boolean initialized = true;

  //*****************************************************************
  //Constructor Methods

  /**
   * Constructor: builds an empty, zero-length BitBuffer
   */
  public BitBuffer()
  {
    buffer = null;
    length = 0;
    bytePos = -1;
  }

  /**
   * Constructor: builds an empty BitBuffer
   */
  public BitBuffer(int newLen)
  {
    // The new array starts all zero, and the read and write position starts before byte 0.
    buffer = new byte[newLen];
    length = newLen;
    bytePos = -1;
  }

  /**
   * Constructor: builds a BitBuffer with given initial byte array
   * (referenced not copied)
   */
  public BitBuffer(byte[] initBuf)
  {
    // The caller's array is shared, so writes through this buffer show up in it and later changes
    // to it show up in reads.
    buffer = initBuf;
    length = initBuf.length;
    bytePos = -1;
  }

  /**
   * Constructor: builds a BitBuffer with given initial byte array
   * (referenced not copied) at the given byte position/offset
   */
  public BitBuffer(byte[] initBuf, int initOff)
  {
    buffer = initBuf;
    length = initBuf.length;
    // bytePos holds the index of the byte last touched, so an offset of 4 gives 3 and the next
    // read starts at byte 4.
    bytePos = initOff - 1;
  }

  /**
   *Constructor: builds BitBuffer with given initial byte array
   *(referenced not copied) at the given byte offset with the given length
   */
  public BitBuffer(byte[] initBuf, int initOff, int initLen)
  {
    buffer = initBuf;
    // Length counts from index 0, not from initOff, so reads stop at index initLen - 1 whatever
    // the offset.
    length = initLen;
    bytePos = initOff - 1;
  }

  //*****************************************************************
  //Public Buffer Operations

 /**
   *Aligns bit position with next byte position in buffer, ignoring
   *any bits already read/written into current byte at the location.
   */
  public void alignToByte()
  {
    // Because bitPos counts the bits still unread in the current byte, zero makes the next bit
    // access move on to byte bytePos + 1.
    bitPos = 0;
  }

 /**
   * Read one bit from buffer
   */
  public int readBit()
  {
    //get next bit, perhaps move bitPos to next byte

    bitPos--;
    // bitPos goes below zero once all eight bits of the current byte are used up; reading restarts
    // at bit 7, the MSB.
    if (bitPos < 0)
    {
      bitPos = 7;
      bytePos++;
      // Reading past the end returns 0 bits and leaves the position parked at the end, so repeated
      // reads keep returning 0 and never throw.
      if (bytePos == length)
      {
        bytePos--;
        bitPos = 0; //Roll-over keeps us at 0
        return 0;
      }
    }
    // The shift keeps the byte's sign, but masking with 1 still gives just the one bit, 0 or 1.
    return (buffer[bytePos] >> bitPos) & 1;
  }

  /**
   * Read one bit from buffer and return boolean true/false
   */
  public boolean readBoolean()
  {
    return readBit() == 1;
  }

  /**
   * Read an array of bytes from buffer.
   */
  public void readBytes(byte[] outArray, int outIndex, int outLen)
  {
    // Off a byte boundary, each output byte is put together from bits spread over two buffer
    // bytes, so it has to be read bit by bit.
    if (bitPos != 0)
    { // see if we are crossing byte boundary
      for (int curr = outIndex; curr < (outIndex + outLen); curr++)
      {
        outArray[curr] = (byte)readBits(8);
      }
    }
    else
    {
      // On a boundary the bytes are copied directly; unlike readBit, this path has no
      // end-of-buffer clamp.
      System.arraycopy(buffer, bytePos + 1, outArray, outIndex, outLen);
      bytePos = bytePos + outLen;
    }
  }

  /**
   * Read number of bits from buffer starting at index 0.
   * <P>
   * NOTE: The last 8-bitCount bits are already zeroed for you.
   */
  public byte[] readBitArray(int bitCount)
  {
    // Example: 20 bits give 2 whole bytes plus 4 bits, so the result holds 3 bytes.
    int byteCount = bitCount / 8;
    int lastByteBits = bitCount % 8;

    //create target array and read bytes
    byte[] outArray = new byte[byteCount + (lastByteBits > 0 ? 1 : 0)];
    if (bitPos != 0)
    { // see if we are crossing byte boundary
      for (int curr = 0; curr < byteCount; curr++)
      {
        outArray[curr] = (byte)readBits(8);
      }
    }
    else
    {
      // The whole bytes come through the fast copy when aligned; any remaining bits are still read
      // one at a time below.
      System.arraycopy(buffer, bytePos + 1, outArray, 0, byteCount);
      bytePos = bytePos + byteCount;
    }

    //mask off any excess bits in last byte
    if (lastByteBits > 0)
    {
      // Left-justify the leftover bits: 4 bits 1011 become 10110000, so the low bits stay zero.
      outArray[byteCount] = (byte)(readBits(lastByteBits) << (8 - lastByteBits));
    }
    //all done
    return outArray;
  }

  /**
   * Read 64-bit real value from buffer
   */
  public double readDouble()
  {
    // All 64 bits are read raw and reinterpreted as IEEE 754, so readSignedLong skips its sign
    // step at width 64.
    return Double.longBitsToDouble(readSignedLong(64));
  }

  /**
   * Read 32-bit real value from buffer
   */
  public float readFloat()
  {
    return Float.intBitsToFloat(readSignedBits(32));
  }

  /**
   * Read 32-bit integer from buffer
   */
  public int readInt()
  {
    return readSignedBits(32);
  }

  /**
   * Read bit-width signed integer from buffer
   */
  public int readSignedBits(int bitCount)
  {
    int result = readBits(bitCount);
    // A full 32-bit value already carries its sign; at width 32, 1 << 32 would wrap to 1 in Java.
    if ((bitCount != 32) && (result >= (1 << (bitCount - 1))))
    {
      // Two's-complement sign extension: with 4 bits, 0b1100 = 12 becomes 12 - 16 = -4.
      result = result - (1 << bitCount);
    }
    return result;
  }

  /**
   * Read bit-width signed integer from buffer
   */
  public long readSignedLong(int bitCount)
  {
    long result = readLongBits(bitCount);
    // At width 64 the long shift would wrap the same way, so the sign step is skipped.
    if ((bitCount != 64) && (result >= (1L << (bitCount - 1))))
    {
      result = result - (1L << bitCount);
    }
    return result;
  }

  /**
   * Read ASCII string of given length in bytes from buffer
   */
  public String readString(int strLen)
  {
    return readAsciiString(strLen);
  }

  /**
   * Read ASCII string of given length in bytes from buffer
   */
  public String readAsciiString(int strLen)
  {
    byte[] strBuf = new byte[strLen];
    readBytes(strBuf, 0, strLen);

    // Characters go through the shared TextCodec so that reads match writeAsciiChars.
    return TextCodec.decode(strBuf, 0, strLen);
  }

  /**
   * Read null-terminated, ASCII string from buffer
   */
  public String readNullTerminatedString()
  {
    // The buffer starts at 64 bytes and grows in steps of 64 until the zero byte comes in.
    int strBufSize = 64;
    byte[] strBuf = new byte[strBufSize];

    //read each character into buffer until a null (0) is received
    byte[] readBit = new byte[1];
    int readPos = 0;

    do
    {
      readBytes(readBit, 0, 1);
      // The terminating zero is stored too and counted in readPos, but left out of the decode call.
      strBuf[readPos++] = readBit[0];

      //extend string buffer if necessary
      if ((strBufSize <= readPos) && (readBit[0] != 0))
      {
        strBufSize += 64;
        byte[] newBuf = new byte[strBufSize];
        System.arraycopy(strBuf, 0, newBuf, 0, readPos);
        strBuf = newBuf;
        newBuf = null;
      }
    }
    while (readBit[0] != 0);

    //return buffer as a String
    return TextCodec.decode(strBuf, 0, readPos - 1);
  }

  /**
   * Read unicode string of given length in bytes from buffer
   */
  public String readUnicodeString(int strLen)
  {
    String result = "";
    byte[] uniBuf = new byte[(2 * strLen) + 2];
    // Put a big-endian byte order mark (FE FF) ahead of the data so the "Unicode" charset decodes
    // the pairs in big-endian order.
    uniBuf[0] = -2;
    uniBuf[1] = -1;
    readBytes(uniBuf, 2, (2 * strLen));
    try
    {
      result = new String(uniBuf, 0, (2 * strLen) + 2, "Unicode");
    }
    catch (UnsupportedEncodingException e)
    {
      // If the charset is not there, the result is empty, but the bytes have still been consumed.
      result = "";
    }
    return result;
  }

  /**
   * Read bit-width integer from buffer
   */
  public int readBits(int bitCount)
  {
    // Above 32 bits the int shifts would wrap around; use readLongBits for those.
    if (bitCount < 0 || bitCount > 32)
    {
      throw new IllegalArgumentException();
    }
    int result = 0;
    for (int curBit = bitCount - 1; curBit >= 0; curBit--)
    {
      // The first bit read goes to the highest position, so the value is read MSB first.
      result |= (readBit() << curBit);
    }

      return result;
    }

    /**
     * Read bit-width integer from buffer
     */
    public long readLongBits(int bitCount)
    {
      if (bitCount < 0 || bitCount > 64)
      {
        throw new IllegalArgumentException();
      }
      long result = 0;
      for (int curBit = bitCount - 1; curBit >= 0; curBit--)
      {
        // The cast to long comes before the shift; an int shift would wrap at bit 32.
        result |= ((long)readBit() << curBit);
      }

      return result;
    }

    //******************************************************************
    //Info Methods

    /**
     * Returns our current bit position in an 8-bits-to-a-byte buffer
     */
    public int getBitPosition()
    {
      // Bits read so far: with bytePos 2 and 3 bits left, this gives 8*2 + 8 - 3 = 21.
      return (8 * bytePos) + 8 - bitPos;
    }

    /**
     * Returns our current byte position in the buffer array
     */
    public int getBytePosition()
    {
      // With no bits left in the current byte, the next byte is the current one.
      if (bitPos == 0)
      {
        return bytePos + 1;
      }
      return bytePos;
    }

    /**
     * Returns the absolute byte-offset of next byte in buffer
     */
    public int getByteOffset()
    {
      return 1 + bytePos;
    }

    /**
     * Returns the number of bits remaining in buffer before overflow
     */
    public int getBitsRemaining()
    {
      // Example: with length 10, bytePos 2 and bitPos 3, 8*7 + 3 = 59 bits are left.
      return 8 * (length - 1 - bytePos) + bitPos;
    }

    //******************************************************************
    //Bit Writing Methods

    /**
     * Write one bit into buffer
     */
    public void writeBit(int newBit)
    {
      //Add next bit to buffer

      bitPos--;
      // There is no length check here; writing past the array's end throws
      // ArrayIndexOutOfBoundsException.
      if (bitPos == -1)
      {
        bitPos = 7;
        bytePos++;
      }

      // Each bit is cleared or set in place, so a reused buffer ends up with exactly the bits
      // written.
      if (newBit == 0)
      {
        buffer[bytePos] = (byte)(buffer[bytePos] & ~(0x01 << bitPos));
      }
      else
      {
        buffer[bytePos] = (byte)(buffer[bytePos] | (0x01 << bitPos));
      }
    }

    /**
     * Write one bit into buffer
     */
    public void writeBoolean(boolean newBool)
    {
      if (newBool == false)
      {
        writeBit(0);
      }
      else
      {
        writeBit(1);
      }
    }

    /**
     * Write an array of bytes into buffer.
     */
    public void writeBytes(byte[] newBytes, int newIndex, int newLen)
    {
      if (newLen == 0)
      {
        return;
      }
      if (bitPos != 0)
      {
        for (int i = newIndex; i < newIndex + newLen; i++)
        {
          writeBits(newBytes[i], 8);
        }
      }
      else
      {
        // The fast copy needs alignment; it also throws if the array is too small.
        System.arraycopy(newBytes, newIndex, buffer, bytePos + 1, newLen);
        bytePos = bytePos + newLen;
      }
    }

    /**
     * Write 64-bit real value into buffer
     */
    public void writeDouble(double newDouble)
    {
      writeLongBits(Double.doubleToLongBits(newDouble), 64);
    }

    /**
     * Write 32-bit real value into buffer
     */
    public void writeFloat(float newFloat)
    {
      writeBits(Float.floatToIntBits(newFloat), 32);
    }

    /**
     * Write 32-bit integer into buffer
     */
    public void writeInt(int newInt)
    {
      writeBits(newInt, 32);
    }

    /**
     * Write bit-width integer into buffer
     */
    public void writeBits(int newInt, int bitWidth)
    {
      if (bitWidth < 0 || bitWidth > 32)
      {
        throw new IllegalArgumentException();
      }
      for (int curBit = bitWidth - 1; curBit >= 0; curBit--)
      {
        // MSB first, matching readBits, so a value written at a width reads back at the same
        // width.
        writeBit((newInt >> curBit) & 0x01);
      }
    }

    /**
     * Write bit-width integer into buffer
     */
    public void writeLongBits(long newInt, int bitWidth)
    {
      if (bitWidth < 0 || bitWidth > 64)
      {
        throw new IllegalArgumentException();
      }
      for (int curBit = bitWidth - 1; curBit >= 0; curBit--)
      {
        // Shift as a long before narrowing, so that bits above 31 are kept.
        writeBit((int)((newInt >> curBit) & 0x01));
      }
    }

    /**
     * Writes string data WITHOUT length specific. You are responsible
         * for synching up the reader and writer as to which type of string
         * is being read/written (ASCII, UNICODE, BYTE, fixed length, null terminated)
     * by using a fixed bitstream-format
     */
    public void writeString(String newStr)
    {
      writeStringNoLength(newStr);
    }

    /**
     * Writes ASCII (BYTE) string data with a given length WITHOUT length
     * (the actual characters without any terminator)
     */
    public void writeStringLength(String newStr, int newLen)
    {
      writeAsciiChars(newStr, newLen);
    }

    /**
     * Writes ASCII (BYTE) string data WITHOUT length
     * (the actual characters without any terminator)
     */
    public void writeStringNoLength(String newStr)
    {
      writeAsciiChars(newStr, newStr.length());
    }

    /**
     * Writes ASCII (BYTE) string data WITHOUT length
     * (the actual characters without any terminator)
     */
    public void writeAsciiChars(String newStr, int newLen)
    {
      // A zero or negative length writes nothing.
      if (newLen <= 0)
      {
        return;
      }

      //NOTE: Initially, We need to convert unicode chars to bytes, not shorts
      byte[] charBuf = TextCodec.encode(newStr);
      // newLen bytes are copied from the encoded array, so it must hold at least newLen bytes.
      writeBytes(charBuf, 0, newLen);
    }

    /**
     * Writes UNICODE (SHORT) string data WITHOUT length
     * (the actual characters without any terminator)
     */
    public void writeUnicodeChars(String newStr, int newLen)
    {
      if (newLen <= 0)
      {
        return;
      }

      //NOTE: the first two bytes are the byte order mark and are skipped
      byte[] charBuf;
      try
      {
        // The "Unicode" charset puts a 2-byte byte order mark in front of the data, so the write
        // starts at offset 2.
        charBuf = newStr.getBytes("Unicode");
      }
      catch (UnsupportedEncodingException e)
      {
        // Without the charset, zero bytes are written so that the stream length stays as the
        // reader expects.
        charBuf = new byte[(2 * newLen) + 2];
      }

      writeBytes(charBuf, 2, (2 * newLen));
    }

    //******************************************************************

    /**
     * Same as writeBits
     */
    public void writeBitsChecked(int newInt, int bitWidth)
    {
      writeBits(newInt, bitWidth);
    }

    /**
     * Same as writeLongBits
     */
    public void writeLongBitsChecked(long newInt, int bitWidth)
    {
      writeLongBits(newInt, bitWidth);
    }

    //******************************************************************

    /**
     * Skips the read-position ahead the given number of bits
     */
    public void skipBits(int bitCount)
    {
      setBitPosition(getBitPosition() + bitCount);
    }

    /**
     * Skips the read-position ahead the given number of Bytes
     */
    public void skipBytes(int byteCount)
    {
      // Unlike skipBits, this keeps bitPos, so partial-byte alignment is preserved; a position
      // past the end is clamped to the end.
      bytePos += byteCount;
      if (bytePos >= length)
      {
        bytePos = length - 1;
        bitPos = 0; //Position at very end of bitbuffer
      }
    }

    /**
     * Write a bit value multiple times as need to add padding bits. Pad amount
     * is up to the next byte boundary. Calling it when already at a byte boundary
     * won't add a byte boundary of extra padding.
     */
    public void padWithBits(boolean padBit)
    {
      if (bitPos != 0)
      {
        // bitPos is exactly the number of bits left in the current byte, so the pad fills it out
        // to the boundary.
        for (int i = bitPos - 1; i >= 0; i--)
        {
          writeBoolean(padBit);
        }
      }
    }

    /**
     * Sets the read-position (in Bits).
     */
    public void setBitPosition(int newPos)
    {
      //Correct the current byte and bit position
      bytePos = ((newPos + 7) / 8) - 1;
      // Example: position 21 gives bytePos 2 and bitPos 24 - 21 = 3; position 16 gives bytePos 1
      // and bitPos 0.
      bitPos = (8 * (bytePos + 1)) - newPos;
    }

    /**
     * Sets the read-position (in Bytes).
     */
    public void setBytePosition(int newPos)
    {
      //Correct the current byte and bit position

      bytePos = newPos - 1;
      bitPos = 0;
    }

    /**
     * Writes a single partial bit, if necessary, to pad out the current end byte,
     * making sure the bitpos is at the next new byte and ready to write.
     */
    public void padToByte()
    {
      if (bitPos != 0)
      {
        // One 0 bit goes first, then the rest is padded with 1 bits; on a boundary nothing is
        // written.
        writeBoolean(false);
      }
      padWithBits(true);
    }
  }
