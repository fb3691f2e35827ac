package unnamed;

/**
 * Background2D (node code 11): the colour behind the scene while this background is bound.
 */
public final class Activity extends AttachableNode
{
	/** set_bind: true binds this background (it goes on top), false unbinds it. */
	public final BindState state = new BindState(this);
	/**
	 * Properties register in field order: set_bind, backColor, url, isBound. set_bind takes IN 0,
	 * so backColor is DEF 0, IN 1, OUT 0; url DEF 1, IN 2, OUT 1; isBound, OUT only, is OUT 2.
	 */
	public final ColorItem backColor = new ColorItem(this, 0, 1, 0, null);
	public final RowList url = new RowList(this, 1, 2, 1, null);
	public final BooleanItem isBound = new BooleanItem(this, -1, -1, 2, null);

	public Activity()
	{
		// The kind bit this node is visited under.
		super(0x10);
	}

	/** An SFBool eventIn; a missing element gives false. */
	public static final class BindState extends Property
	{
		private boolean active;

		BindState(Behavior parent)
		{
			super(parent, -1, 0, -1, null);
		}

		public boolean isActive()
		{
			return active;
		}

		public void loadFrom(Element element)
		{
			// A missing element unbinds rather than keeping the old state.
			active = element != null && ((BoolProp) element).value;
		}

		/** Takes the value routed from an SFBool field. */
		public void copyFrom(PropertyValue value)
		{
			active = ((BooleanItem) value).isChecked();
		}
	}
}
