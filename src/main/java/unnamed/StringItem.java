/*
 * Holds one string property value. It loads from a StringProp, from a BinaryProp with one char per
 * byte, or falls back to the empty string, and getBytes turns it back into bytes.
 */
package unnamed;

public final class StringItem extends Property implements StringValue
{
	public String value;
	/**
	 * Set only by loadFrom, true when the value came from raw bytes.
	 */
	private boolean isBinary;

	public StringItem(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public StringItem(Behavior parent, int slot, int typeCode, int leafId, String name, String value)
	{
		super(parent, slot, typeCode, leafId, name);
		this.value = value;
	}

	public void loadFrom(Element element)
	{
		isBinary = false;
		if(element == null)
		{
			value = "";
		} else if(element instanceof StringProp)
		{
			value = ((StringProp)element).getString();
		} else
		if(element instanceof BinaryProp)
		{
			// Each byte becomes the char with the same unsigned value, so (byte)0xE9 becomes char
			// 233. getBytes turns it back into the same byte.
			isBinary = true;
			byte binary[] = ((BinaryProp)element).bytes;
			char chars[] = new char[binary.length];
			for(int i = 0; i < binary.length; i++)
				chars[i] = (char)(binary[i] & 0xff);

			value = new String(chars);
		} else
		{
			value = "";
		}
	}

	public byte[] getBytes()
	{
		// Keeps only the low 8 bits of each char, so chars above 255 lose their upper bits.
		byte data[] = new byte[value.length()];
		for(int i = 0; i < data.length; i++)
			data[i] = (byte)(value.charAt(i) & 0xff);

		return data;
	}

	public String getValue()
	{
		return value;
	}

	public void copyFrom(PropertyValue item)
	{
		// The item must implement StringValue or the cast fails.
		value = ((StringValue)item).getValue();
	}
}
