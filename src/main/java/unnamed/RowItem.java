package unnamed;

/**
 * An SFTime field in seconds; a missing element gives 0.
 */
public final class RowItem extends Property
{
	public double value;

	public RowItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public void loadFrom(Element element)
	{
		// A present element must be a LongProp; its value is widened to double.
		value = element == null ? 0 : ((LongProp) element).value;
	}

	public void copyFrom(PropertyValue item)
	{
		value = ((RowItem) item).value;
	}
}
