package unnamed;

/**
 * One field of a behavior. The three ints are the field's DEF, IN and OUT ids (-1 for none); id
 * is the IN id. A property made with a non-null Behavior registers with it, in field order.
 */
public abstract class Property implements PropertyValue, ControlEvent
{
	public HolderParent parent;
	public int id;

	public Property(Behavior parent, int defId, int inId, int outId, String name)
	{
		this.parent = parent;
		// This IN id is what refresh passes to the parent's handleEvent.
		id = inId;
		if(parent != null)
			parent.register(this);
	}

	public Property(HolderParent parent)
	{
		this.parent = parent;
		// A property made this way has no IN id and is not registered with any Behavior.
		id = -1;
	}

	/** Sets the value from a node element; null gives the empty value where a class says so. */
	public abstract void loadFrom(Element element);

	public abstract void copyFrom(PropertyValue value);

	/** Tells the parent that this field changed. */
	public void refresh()
	{
		if(parent != null)
			parent.handleEvent(id, this);
	}
}
