package unnamed;

/**
 * BehaviorHolder for the appearance of a Shape.
 */
public final class AppearanceHolder extends BehaviorHolder
{
	/** Null until loadFrom or setContent runs; setContent throws unless given an ElementData. */
	public ElementData value;

	public AppearanceHolder(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		// A null node gives null; a behavior that is not an ElementData throws ClassCastException.
		value = (ElementData) readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return value;
	}

	public void setContent(Behavior behavior)
	{
		value = (ElementData) behavior;
	}

	public void copyFrom(PropertyValue state)
	{
		// Shares the same behavior object; nothing is copied.
		value = ((AppearanceHolder) state).value;
	}
}
