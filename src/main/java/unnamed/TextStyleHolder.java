/*
 * Holds the oq behavior for a BehaviorHolder field. loadFrom reads it from a GroupNode, and
 * getContent or setContent expose it; the casts fail on any other behavior type.
 */
package unnamed;

/**
 * BehaviorHolder wrapping a text style behavior.
 */
public final class TextStyleHolder extends BehaviorHolder
{
	public oq style;

	public TextStyleHolder(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		style = (oq) super.readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return style;
	}

	/**
	 * Leaves style unchanged.
	 */
	public void copyFrom(PropertyValue state) {}

	public void setContent(Behavior behavior)
	{
		style = (oq) behavior;
	}
}
