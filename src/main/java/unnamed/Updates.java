package unnamed;

/**
 * The compositor's names for the scene traversal (see BehaviorHolder.dispatch).
 */
public class Updates
{
	/** Per-item state accumulated during a traversal. */
	public static class Params
	{
	}
}
