package unnamed;

/**
 * BehaviorHolder for the material of an Appearance.
 */
public final class MaterialHolder extends BehaviorHolder
{
	/** Null until loadFrom or setContent runs; setContent throws unless given a Document. */
	public Document value;

	public MaterialHolder(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		// A node that is not a Document throws a ClassCastException here.
		value = (Document) readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return value;
	}

	public void setContent(Behavior behavior)
	{
		value = (Document) behavior;
	}

	public void copyFrom(PropertyValue state)
	{
		// Shares the Document with the source holder; it is not copied.
		value = ((MaterialHolder) state).value;
	}
}
