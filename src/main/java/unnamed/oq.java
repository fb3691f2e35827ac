/*
 * Holds the font settings as typed fields, each with a default. Any field event makes the owner
 * refresh. ObjectFactory creates it for type code 43, and TextStyleHolder holds it.
 */
package unnamed;

/**
 * Text styling behavior with 9 fields for font configuration.
 */
public final class oq extends Behavior
{
	/**
	 * These defaults last only until a load. StringListField.loadFrom clears the list, even when
	 * the element is null.
	 */
	public final StringListField familyItem = new StringListField(this, 0, 0, 0, null, "SERIF");
	public final BooleanItem horizontalItem = new BooleanItem(this, 1, 1, 1, null, true);
	public final StringListField justifyItem = new StringListField(this, 2, 2, 2, null, "BEGIN");
	public final StringItem languageItem = new StringItem(this, 3, 3, 3, null);
	public final BooleanItem leftToRightItem = new BooleanItem(this, 4, 4, 4, null, true);
	public final FloatItem sizeItem = new FloatItem(this, 5, 5, 5, null, 1.0F);
	public final FloatItem spacingItem = new FloatItem(this, 6, 6, 6, null, 1.0F);
	public final StringItem styleItem = new StringItem(this, 7, 7, 7, null, "PLAIN");
	public final BooleanItem topToBottomItem = new BooleanItem(this, 8, 8, 8, null, true);

	public boolean handleEvent(int fromIndex, Property item)
	{
		// Called for every field, whatever its index. Nothing happens until an owner is set.
		if(owner != null)
			owner.refresh();
		return true;
	}
}
