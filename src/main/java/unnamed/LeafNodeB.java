/*
 * Holds a single VariantBehavior for a BehaviorHolder. ObjectFactory creates it for slots 25, 26
 * and 27 and then calls loadFrom, which reads the content through readBehavior.
 */
package unnamed;

/**
 * BehaviorHolder that holds a single VariantBehavior sub-behavior.
 */
public final class LeafNodeB extends BehaviorHolder
{
	private VariantBehavior content;

	public LeafNodeB(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		content = (VariantBehavior) readBehavior((GroupNode) element);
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
		content = (VariantBehavior) behavior;
	}
}
