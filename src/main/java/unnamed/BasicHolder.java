package unnamed;

/**
 * Holder of an SFAudioNode field.
 */
public final class BasicHolder extends BehaviorHolder
{
	private PanelBehavior content;

	public BasicHolder(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public void loadFrom(Element element)
	{
		// ClassCastException unless the built behavior is a PanelBehavior; a null node gives null.
		content = (PanelBehavior) readBehavior((GroupNode) element);
	}

	public Behavior getContent()
	{
		return (Behavior) content;
	}

	/**
	 * A routed value leaves the content unchanged.
	 */
	public void copyFrom(PropertyValue value) {}

	/**
	 * Throws ClassCastException unless the behavior is a PanelBehavior.
	 */
	public void setContent(Behavior behavior)
	{
		content = (PanelBehavior) behavior;
	}
}
