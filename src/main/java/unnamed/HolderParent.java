package unnamed;

/**
 * Parent of a property: a Behavior, or a HolderList for its item holders. It is told when the
 * property changes.
 */
public interface HolderParent
{
	/**
	 * id is the IN id of the changed property; refresh ignores the result.
	 */
	boolean handleEvent(int id, Property changed);
}
