package unnamed;

/**
 * Holder of a node read on its own (SFWorldNode), such as a node inserted by a command.
 */
public final class DetachedHolder extends ChildHolder
{
	/**
	 * Passes the ids straight to ChildHolder and keeps no extra state.
	 */
	public DetachedHolder(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}
}
