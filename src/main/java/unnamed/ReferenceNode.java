package unnamed;

/**
 * Sound2D (node code 82): plays its source node; the ViewManager gives it a Binding.
 */
public final class ReferenceNode extends AttachableNode
{
	public final FloatItem intensity = new FloatItem(this, 0, 0, 0, null, 1.0F);
	public final ButtonItem location = new ButtonItem(this, 1, 1, 1, null);
	public final SourceHolder descriptionRef = new SourceHolder(this, 2, 2, 2, null);
	/**
	 * Spatialize has a def id only, with -1 for both in and out; it starts true as in the node's
	 * defaults.
	 */
	public final BooleanItem spatialize = new BooleanItem(this, 3, -1, -1, null, true);

	public ReferenceNode()
	{
		super(8);
	}
}
