package unnamed;

/**
 * Names of the scene traversal (see BehaviorHolder.accept).
 */
public class Traversal
{
	/** The state carried down a traversal; it is the Updates.Params the compositor receives. */
	public static class State extends Updates.Params
	{
	}
}
