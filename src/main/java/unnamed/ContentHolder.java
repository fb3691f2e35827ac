/*
 * Holds one NestedBehavior as the content of a BehaviorHolder, read from a GroupNode by the
 * inherited readBehavior or set directly. Content that is not a NestedBehavior fails the cast with
 * a ClassCastException.
 */
package unnamed;

/**
 * Behavior holder with a single sub-behavior content.
 */
public final class ContentHolder extends BehaviorHolder
{
	private NestedBehavior content;

	public ContentHolder(HolderParent parent)
	{
		super(parent);
	}

	public void loadFrom(Element element)
	{
		content = (NestedBehavior) super.readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return (Behavior) content;
	}

	/**
	 * Leaves content unchanged.
	 */
	public void copyFrom(PropertyValue state) {}

	public void setContent(Behavior behavior)
	{
		content = (NestedBehavior) behavior;
	}
}
