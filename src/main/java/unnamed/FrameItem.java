package unnamed;

/**
 * An MFNode field of audio children (SFAudioNode context).
 */
public final class FrameItem extends HolderList
{
	/**
	 * Adds no state; the list behaviour comes from HolderList.
	 */
	public FrameItem(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}
}
