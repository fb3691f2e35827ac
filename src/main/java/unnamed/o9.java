package unnamed;

/**
 * AudioBuffer (node code 3): a sound source with its property fields.
 */
public final class o9 extends Behavior implements PanelBehavior
{
	/**
	 * The numeric arguments follow the base constructor: slot, typeCode and leafId. Some fields
	 * use -1 for one or more of them.
	 */
	public final BooleanItem loopItem = new BooleanItem(this, 0, 0, 0, null);
	public final FloatItem pitchItem = new FloatItem(this, 1, 1, 1, null);
	public final RowItem startTimeItem = new RowItem(this, 2, 2, 2, null);
	public final RowItem stopTimeItem = new RowItem(this, 3, 3, 3, null);
	public final FrameItem childList = new FrameItem(this, 4, 4, 4, null);
	public final ScrollItem numChanItem = new ScrollItem(this, 5, 5, 5, null);
	public final ButtonItem phaseGroupItem = new ButtonItem(this, 6, 6, 6, null);
	public final FloatItem lengthItem = new FloatItem(this, 7, -1, -1, null);
	public final RowItem durationChangedItem = new RowItem(this, -1, -1, 7, null);
	public final BooleanItem isActiveItem = new BooleanItem(this, -1, -1, 8, null);

	public boolean handleEvent(int fromIndex, Property event)
	{
		// Every event falls to the default case, so no field change has an effect here, and the
		// method always returns true.
		switch(event.id)
		{
		default:
			break;
		}
		return true;
	}

	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state, 
			boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		super.accept(visitor, kinds, flags, phase, state, on, output, time, tool);
		// The two checks are independent, so with both bits set the visitor is called twice, first
		// with 32 and then with 256.
		if((kinds & 0x20) != 0)
			visitor.visit(this, 32, phase, state, on, tool);
		if((kinds & 0x100) != 0)
			visitor.visit(this, 256, phase, state, on, tool);
	}
}
