/*
 * Holds a single GroupBehavior for a BehaviorHolder. It can be built under a HolderParent or with
 * the full property header, and ObjectFactory creates it for slot 0. loadFrom reads the content
 * from a GroupNode.
 */
package unnamed;

/**
 * BehaviorHolder that holds a single GroupBehavior sub-behavior.
 */
public final class LeafNodeA extends BehaviorHolder
{
	private GroupBehavior content;

	public LeafNodeA(HolderParent parent)
	{
		super(parent);
	}

	public LeafNodeA(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
	}

	public void loadFrom(Element element)
	{
		content = (GroupBehavior) super.readBehavior((GroupNode) element);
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
		content = (GroupBehavior) behavior;
	}
}
