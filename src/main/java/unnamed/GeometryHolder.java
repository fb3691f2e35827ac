package unnamed;

/**
 * BehaviorHolder for the geometry of a Shape.
 */
public final class GeometryHolder extends BehaviorHolder
{
	/** Null until loadFrom or setContent runs; setContent throws unless given an ElementBehavior. */
	public ElementBehavior value;

	public GeometryHolder(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		// A node that is not an ElementBehavior throws a ClassCastException here.
		value = (ElementBehavior) readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return (Behavior) value;
	}

	public void setContent(Behavior behavior)
	{
		value = (ElementBehavior) behavior;
	}

	public void copyFrom(PropertyValue state)
	{
		// Shares the geometry behavior with the source holder; nothing is copied.
		value = ((GeometryHolder) state).value;
	}
}
