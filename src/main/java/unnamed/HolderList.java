package unnamed;

import java.util.Vector;

/**
 * An MFNode field: one holder per child node, chosen by the node's context (see
 * ObjectFactory.createFromHeader). A change of an item is passed on to this list's parent.
 */
public class HolderList extends ListProperty implements HolderParent
{
	private final Vector items = new Vector();

	public HolderList(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	/** A node whose context has no holder gives null, which loadFrom skips. */
	public Property createItem(Element element)
	{
		BehaviorHolder holder = ObjectFactory.createFromHeader((GroupNode) element);
		if(holder != null)
			holder.parent = this;
		return holder;
	}

	public Vector getItems()
	{
		return items;
	}

	/**
	 * Inserts a child: mode 0 at position (appended past the end), 2 at the beginning, any other
	 * mode at the end.
	 */
	public void insert(int mode, int position, ChildHolder child)
	{
		if(mode == 2)
			items.insertElementAt(child, 0);
		else if(mode == 0 && position < items.size())
			items.insertElementAt(child, position);
		else
			items.addElement(child);
	}

	/** Copies the holder references, not the children. */
	public void copyFrom(PropertyValue value)
	{
		items.removeAllElements();
		Vector source = ((HolderList) value).getItems();
		for(int i = 0; i < source.size(); i++)
			items.addElement(source.elementAt(i));
	}

	public boolean handleEvent(int id, Property changed)
	{
		// Every item change, whatever its id, is reported upward as a change of the whole field.
		refresh();
		return true;
	}
}
