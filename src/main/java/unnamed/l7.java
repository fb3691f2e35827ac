package unnamed;

/**
 * Text geometry (node code 88): string lines, per-line lengths, font style and maximum extent.
 */
public final class l7 extends Behavior implements ElementBehavior
{
	/**
	 * Positions 0 to 3 follow declaration order. maxExtent starts at 0, which l8 treats as no
	 * limit.
	 */
	public final StringListField string = new StringListField(this, 0, 0, 0, null);
	public final FloatListField length = new FloatListField(this, 1, 1, 1, null);
	public final TextStyleHolder fontStyle = new TextStyleHolder(this, 2, 2, 2, null);
	public final FloatItem maxExtent = new FloatItem(this, 3, 3, 3, null, 0.0F);
}
