package unnamed;

/**
 * An SFFloat angle field in radians; a missing element gives 0.
 */
public final class SliderItem extends Property
{
	public float value;

	public SliderItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public void loadFrom(Element element)
	{
		// A present element must be a FloatProp.
		value = element == null ? 0 : ((FloatProp) element).value;
	}

	public void copyFrom(PropertyValue item)
	{
		value = ((SliderItem) item).value;
	}
}
