package unnamed;

import java.util.Enumeration;

/**
 * Group behavior (node 45): addChildren and removeChildren (in only), then children.
 */
public final class pg extends Behavior implements VariantBehavior
{
	public final HolderList addList = new HolderList(this, -1, 0, -1, null);
	public final HolderList removeList = new HolderList(this, -1, 1, -1, null);
	public final HolderList children = new HolderList(this, 0, 2, 0, null);

	/**
	 * Visits each child with the same arguments.
	 */
	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state,
			boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		// Children are visited in list order; the add and remove lists are never walked.
		for(Enumeration e = children.getItems().elements(); e.hasMoreElements();)
			((BehaviorHolder) e.nextElement()).accept(visitor, kinds, flags, phase, state, on, output, time, tool);
	}
}
