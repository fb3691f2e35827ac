package unnamed;

/**
 * Receives the nodes reached by BehaviorHolder.dispatch; the arguments are those of
 * Visitor.visit.
 */
public interface UpdateListener
{
	/**
	 * tool is null outside any tool.
	 */
	void onUpdate(Object source, int event, int phase, Updates.Params parameters, boolean visible,
			UpdateRegion tool);
}
