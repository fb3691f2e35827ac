/*
 * Holds one float field value, given at construction, set from a decoded FloatProp or copied from
 * another FloatValue; the constructor without a value leaves it 0.
 */
package unnamed;

/**
 * An SFFloat field; a missing element gives 0.
 */
public final class FloatItem extends Property implements FloatValue
{
	private float value;

	public FloatItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public FloatItem(Behavior parent, int defId, int inId, int outId, String name, float value)
	{
		super(parent, defId, inId, outId, name);
		this.value = value;
	}

	public float getValue()
	{
		return value;
	}

	public void loadFrom(Element element)
	{
		// Casts to FloatProp, so an element of another kind throws ClassCastException.
		value = element == null ? 0 : ((FloatProp) element).value;
	}

	public void copyFrom(PropertyValue item)
	{
		value = ((FloatValue) item).getValue();
	}
}
