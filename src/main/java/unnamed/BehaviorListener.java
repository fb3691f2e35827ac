package unnamed;

/**
 * Scene change notices sent to the compositor by the event engine.
 */
public interface BehaviorListener
{
	/** A Background2D received set_bind; its bind state says whether it goes on top or off. */
	void onNodeAdded(Behavior object);

	/**
	 * The behavior has left the scene.
	 */
	void onNodeRemoved(Behavior object);

	void onNodeMoved(Behavior object);

	void onNodeFocused(Behavior object);

	void onNodeChanged(Behavior object);

	void onNodeSelected(Behavior object);
}
