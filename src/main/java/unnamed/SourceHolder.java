package unnamed;

/**
 * BehaviorHolder for the source of a Sound2D.
 */
public final class SourceHolder extends BehaviorHolder
{
	/** Null until loadFrom or setContent runs; setContent throws unless given a Description. */
	public Description value;

	public SourceHolder(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		// The element must be a node whose behavior is a Description, or a ClassCastException is
		// thrown.
		value = (Description) readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return (Behavior) value;
	}

	public void setContent(Behavior behavior)
	{
		value = (Description) behavior;
	}

	public void copyFrom(PropertyValue state)
	{
		// The same Description object is shared, not duplicated.
		value = ((SourceHolder) state).value;
	}
}
