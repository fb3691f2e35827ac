package unnamed;

/**
 * Holder of a node read on its own (SFWorldNode), such as a node inserted by a command.
 */
public final class DetachedHolder extends BehaviorHolder
{
	private Behavior content;

	public DetachedHolder(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public void loadFrom(Element element)
	{
		content = readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return content;
	}

	public void copyFrom(PropertyValue value) {}

	public void setContent(Behavior behavior)
	{
		content = behavior;
	}
}
