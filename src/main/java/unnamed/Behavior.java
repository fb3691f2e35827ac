package unnamed;

import java.util.Vector;

/**
 * A scene object built from a node. Its properties register here in field order, so the k-th
 * property takes the node's k-th field value.
 */
public abstract class Behavior implements HolderParent
{
	/** The holder this behavior sits in; set by BehaviorHolder.readBehavior. */
	public BehaviorHolder owner;

	// Initialised here, before the subclass field initialisers register their properties.
	private final Vector properties = new Vector();

	void register(Property property)
	{
		// Registration order is the field index loadProperties uses.
		properties.addElement(property);
	}

	/**
	 * Gives the k-th registered property values[k]; extra properties or values are left alone.
	 */
	public void loadProperties(Element values[])
	{
		// With 3 values and 4 properties, the 4th keeps its default.
		int count = Math.min(values.length, properties.size());
		for(int k = 0; k < count; k++)
			((Property) properties.elementAt(k)).loadFrom(values[k]);
	}

	/** A property of this behavior changed; by default passed on to the ControlEvent form. */
	public boolean handleEvent(int id, Property changed)
	{
		// Throws ClassCastException unless the property is a ControlEvent or a subclass overrides
		// this.
		return handleEvent(id, (ControlEvent) changed);
	}

	public boolean handleEvent(int id, ControlEvent event)
	{
		return true;
	}

	/**
	 * Visits this behavior: kinds is a mask of node kinds, flags 0x40 passes an enclosing tool
	 * down, phase is handed to the visitor. The base visits nothing.
	 */
	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state,
			boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
	}
}
