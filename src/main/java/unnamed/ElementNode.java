package unnamed;

/**
 * Shape (node code 80): an appearance and a 2D geometry, drawn by one view.
 */
public final class ElementNode extends AttachableNode
{
	/**
	 * Ids 0 and 1 are the field slots in declaration order.
	 */
	public final AppearanceHolder dataRef = new AppearanceHolder(this, 0, 0, 0, null);
	public final GeometryHolder behaviorRef = new GeometryHolder(this, 1, 1, 1, null);

	public ElementNode()
	{
		super(4);
	}
}
