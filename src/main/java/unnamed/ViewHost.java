package unnamed;

/**
 * Supplied by the host program: walks its current scene root for the ViewManager and sizes the
 * window that holds the canvas.
 */
public abstract class ViewHost
{
	/** True stops the ViewManager from resizing the host to its content. */
	public boolean fixedSize;

	/**
	 * Runs root.dispatch(listener, kinds, flags, phase, new Updates.Params(), true, null, time,
	 * null) over the host's current scene root, if it has one.
	 */
	public abstract void post(UpdateListener listener, int kinds, int flags, int phase, long time);

	/** Makes the canvas width x height pixels. */
	public abstract void resize(int width, int height);
}
