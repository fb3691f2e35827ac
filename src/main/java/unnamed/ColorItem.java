package unnamed;

/**
 * An SFColor field; red, green and blue from 0 to 1.
 */
public final class ColorItem extends Property
{
	public float red;
	public float green;
	public float blue;

	public ColorItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	/** A missing element leaves the colour as it is. */
	public void loadFrom(Element element)
	{
		// A missing element keeps the current colour.
		if(element == null)
			return;
		// Any other element kind throws ClassCastException.
		ColorProp color = (ColorProp) element;
		red = color.red;
		green = color.green;
		blue = color.blue;
	}

	public void copyFrom(PropertyValue item)
	{
		// Copies the parts, not the object; values are not clamped here.
		ColorItem color = (ColorItem) item;
		red = color.red;
		green = color.green;
		blue = color.blue;
	}
}
