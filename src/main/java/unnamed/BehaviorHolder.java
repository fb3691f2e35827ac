package unnamed;

/**
 * An SFNode field: holds one behavior, built from a node by readBehavior.
 */
public abstract class BehaviorHolder extends Property
{
	public BehaviorHolder(HolderParent parent)
	{
		super(parent);
	}

	public BehaviorHolder(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public abstract Behavior getContent();

	public abstract void setContent(Behavior behavior);

	public Behavior getBehavior()
	{
		return getContent();
	}

	/**
	 * Builds the behavior of a node, with this holder as its owner. A USE leaf is resolved through
	 * the node table; null, a missing id or an unsupported type give null.
	 */
	protected Behavior readBehavior(GroupNode node)
	{
		if(node != null && node.leaf)
			node = node.table == null ? null : (GroupNode) node.table.get(new Integer(node.id));
		if(node == null)
			return null;
		// Null for a node type the factory does not build.
		Behavior behavior = ObjectFactory.readObject(node);
		if(behavior != null)
			behavior.owner = this;
		return behavior;
	}

	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state,
			boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		Behavior content = getContent();
		// An empty holder visits nothing.
		if(content != null)
			content.accept(visitor, kinds, flags, phase, state, on, output, time, tool);
	}

	/**
	 * The same walk as accept, reporting each visit to an UpdateListener.
	 */
	public void dispatch(final UpdateListener listener, int kinds, int flags, int phase,
			Updates.Params params, boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		// Every visit goes to the listener unchanged.
		Visitor visitor = new Visitor()
		{
			public void visit(Object source, int kind, int value, Traversal.State state, boolean update,
					ToolBehaviorBase partial)
			{
				listener.onUpdate(source, kind, value, state, update, partial);
			}
		};
		// A Params that is not a State is not passed on; the walk starts from a fresh state.
		Traversal.State state = params instanceof Traversal.State ? (Traversal.State) params
				: new Traversal.State();
		accept(visitor, kinds, flags, phase, state, on, output, time, tool);
	}
}
