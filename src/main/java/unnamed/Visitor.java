package unnamed;

/**
 * Receives the nodes of a traversal: the source, the single kind bit, the phase, the state, the
 * visible flag and the enclosing tool (or null).
 */
public interface Visitor
{
	/**
	 * kind holds a single bit, never a combination.
	 */
	void visit(Object source, int kind, int phase, Traversal.State state, boolean on, ToolBehaviorBase tool);
}
