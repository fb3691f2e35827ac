package unnamed;

/**
 * A scene node the ViewManager attaches something to: a view (Shape), a binding (Sound2D) or a
 * backdrop (Background2D). It is visited under its own kind bit. All three are SF2DNode kinds.
 */
public abstract class AttachableNode extends Behavior implements GroupBehavior
{
	/** The ElementView, Binding or Backdrop made for this node, or null. */
	public Object attachment;

	private final int kind;

	protected AttachableNode(int kind)
	{
		this.kind = kind;
	}

	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state,
			boolean visible, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		// Only visited when the kinds mask has this node's bit, e.g. 0x10 for Background2D;
		// nothing beneath is walked.
		if((kinds & kind) != 0)
			visitor.visit(this, kind, phase, state, visible, tool);
	}
}
