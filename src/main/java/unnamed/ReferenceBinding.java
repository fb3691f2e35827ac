package unnamed;

/**
 * Binding of a Sound2D: keeps the state the ViewManager sets and on flush tells an AudioBuffer
 * source, through its isActive output, whether it plays. No audio device is driven.
 */
public final class ReferenceBinding implements Binding
{
	private final ReferenceNode node;
	/**
	 * The sound starts disabled, so it stays silent until the build pass enables it.
	 */
	private boolean enabled, active = true, released;

	public ReferenceBinding(ReferenceNode node)
	{
		this.node = node;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	/** Before a rebuild: the sound is active again and the build pass enables it when visible. */
	public void notifyChanged()
	{
		// Disabled until the build pass reaches it again, so a sound no longer visible stays
		// silent.
		active = true;
		enabled = false;
	}

	public void release()
	{
		released = true;
		// Released is never cleared, so from here on every flush reports not playing.
		flush();
	}

	public void flush()
	{
		// Plays only when enabled, active and not released; any one of these silences it.
		boolean playing = enabled && active && !released;
		// A source of another kind has no isActive output, so nothing is told.
		if(node.descriptionRef.value instanceof o9)
		{
			BooleanItem isActive = ((o9) node.descriptionRef.value).isActiveItem;
			// Writes and refreshes only on a change, so repeated flushes cost nothing.
			if(isActive.isChecked() != playing)
			{
				// A detached item serves only to carry the new value into copyFrom.
				isActive.copyFrom(new BooleanItem(null, -1, -1, -1, null, playing));
				isActive.refresh();
			}
		}
	}
}
