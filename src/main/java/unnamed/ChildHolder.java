package unnamed;

/**
 * Holder of an SF3DNode field or an Anchor child; any behavior.
 */
public class ChildHolder extends BehaviorHolder
{
	private Behavior content;

	public ChildHolder(Behavior parent, int defId, int inId, int outId, String name)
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

	/**
	 * A routed value leaves the child unchanged.
	 */
	public void copyFrom(PropertyValue value) {}

	public void setContent(Behavior behavior)
	{
		content = behavior;
	}
}
