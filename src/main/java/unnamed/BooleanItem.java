/*
 * Keeps the value of an SFBool field. loadFrom takes it from a decoded BoolProp, copyFrom takes it
 * from another BooleanItem, and the six-argument constructor sets it directly.
 */
package unnamed;

/**
 * An SFBool field; a missing element gives false.
 */
public final class BooleanItem extends Property
{
	private boolean value;

	public BooleanItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public BooleanItem(Behavior parent, int defId, int inId, int outId, String name, boolean value)
	{
		super(parent, defId, inId, outId, name);
		this.value = value;
	}

	public boolean isChecked()
	{
		return value;
	}

	public void loadFrom(Element element)
	{
		// Any element that is not null must be a BoolProp, or the cast throws ClassCastException.
		value = element != null && ((BoolProp) element).value;
	}

	public void copyFrom(PropertyValue item)
	{
		value = ((BooleanItem) item).value;
	}
}
