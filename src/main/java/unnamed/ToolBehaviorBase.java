package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A behavior that can act as a pointer tool (see ToolBehavior): a button-up while the pointer is
 * over it, after a button-down on it, calls refreshRows.
 */
public abstract class ToolBehaviorBase extends Behavior implements UpdateRegion
{
	/** The row last activated. */
	public Row target;

	private boolean over;
	private boolean down;

	/** The tool's action, run on a click. */
	public abstract void refreshRows();

	/** Makes the row the current target and tells the owner. */
	public void activateRow(Row row)
	{
		target = row;
		// With no owner, the target is only recorded.
		if(owner != null)
			owner.refresh();
	}

	public void press()
	{
		over = true;
	}

	public void enter()
	{
		down = true;
	}

	/** The pointer left; the button stays down until suspend. */
	public void release()
	{
		over = false;
	}

	public void suspend()
	{
		// A click needs the pointer over and a button-down before; the two can come in either
		// order.
		boolean click = over && down;
		// Cleared before the action runs, so one button-up never clicks twice.
		down = false;
		if(click)
			refreshRows();
	}

	public boolean isEngaged()
	{
		return over;
	}

	public void setViewport(int x, int y, int width, int height)
	{
	}

	/** The child holders of a ChildHost, else none. */
	public Enumeration holders()
	{
		if(this instanceof ChildHost)
			return ((ChildHost) this).childrenEnumeration();
		// An empty enumeration, never null.
		return new Vector().elements();
	}
}
