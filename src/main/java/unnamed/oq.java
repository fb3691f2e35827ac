package unnamed;

/**
 * Text styling behavior with 9 fields for font configuration.
 */
public final class oq extends Behavior
{
	public final StringListField serifItem = new StringListField(this, 0, 0, 0, null, "SERIF");
	public final BooleanItem boldItem = new BooleanItem(this, 1, 1, 1, null, true);
	public final StringListField beginItem = new StringListField(this, 2, 2, 2, null, "BEGIN");
	public final StringItem alignItem = new StringItem(this, 3, 3, 3, null);
	public final BooleanItem italicItem = new BooleanItem(this, 4, 4, 4, null, true);
	public final FloatItem sizeItem = new FloatItem(this, 5, 5, 5, null, 1.0F);
	public final FloatItem spacingItem = new FloatItem(this, 6, 6, 6, null, 1.0F);
	public final StringItem plainItem = new StringItem(this, 7, 7, 7, null, "PLAIN");
	public final BooleanItem underlineItem = new BooleanItem(this, 8, 8, 8, null, true);

	/**
	 * Any field change refreshes the owner, when one is set.
	 */
	public boolean handleEvent(int fromIndex, Property item)
	{
		if(owner != null)
			owner.refresh();
		return true;
	}
}
