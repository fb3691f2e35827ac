/*
 * Holds one SFInt32 value, loaded from an IntProp element or copied from another ScrollItem.
 */
package unnamed;

/**
 * An SFInt32 field; a missing element gives 0.
 */
public final class ScrollItem extends Property
{
	public int value;

	public ScrollItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public void loadFrom(Element element)
	{
		// Any non-null element must be an IntProp, or the cast throws.
		value = element == null ? 0 : ((IntProp) element).value;
	}

	public void copyFrom(PropertyValue item)
	{
		value = ((ScrollItem) item).value;
	}
}
