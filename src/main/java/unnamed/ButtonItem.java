package unnamed;

/**
 * An SFVec2f field, (0, 0) unless given. An element that is not an SFVec2f (AudioBuffer loads its
 * MFInt32 phaseGroup here) leaves the value as it is.
 */
public final class ButtonItem extends Property
{
	public FloatPair value;

	public ButtonItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		this(parent, defId, inId, outId, name, new FloatPair(0, 0));
	}

	public ButtonItem(Behavior parent, int defId, int inId, int outId, String name, FloatPair value)
	{
		super(parent, defId, inId, outId, name);
		this.value = value;
	}

	public void loadFrom(Element element)
	{
		// Any other element, null included, keeps the current value.
		if(element instanceof ArrayProp)
			value = new FloatPair(((ArrayProp) element).value[0], ((ArrayProp) element).value[1]);
	}

	public void copyFrom(PropertyValue item)
	{
		// Shares the FloatPair object rather than copying it.
		value = ((ButtonItem) item).value;
	}
}
