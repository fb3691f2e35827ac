package unnamed;

/**
 * Life cycle of the media played for a ReferenceNode.
 */
public interface Binding
{
	/** Applies the state set since the last flush. */
	void flush();

	/** The scene is about to be rebuilt. */
	void notifyChanged();

	/**
	 * Turns the media on or off.
	 */
	void setActive(boolean active);

	/** The node left the scene. */
	void release();

	/** Set on each build pass from the node's visibility. */
	void setEnabled(boolean enabled);
}
