package unnamed;

/**
 * Pointer protocol: press = pointer over, enter = button down, release = pointer left,
 * suspend = button up, isEngaged = pointer over.
 */
public interface ToolBehavior
{
	void press();

	void enter();

	void release();

	void suspend();

	/**
	 * Reports pointer over, not button down.
	 */
	boolean isEngaged();

	void setViewport(int x, int y, int width, int height);
}
