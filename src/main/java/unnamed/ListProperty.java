package unnamed;

import java.util.Vector;

/**
 * A multi-valued field: its items are properties made by createItem.
 */
public abstract class ListProperty extends Property implements ListValue
{
	public ListProperty(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public abstract Property createItem(Element element);

	/** The live item vector. */
	public abstract Vector getItems();

	/**
	 * Replaces the items with one per entry of a ListProp; null leaves the list empty and entries
	 * for which createItem gives null are skipped.
	 */
	public void loadFrom(Element element)
	{
		Vector items = getItems();
		// Old items are cleared first, so a null element leaves the list empty, not unchanged.
		items.removeAllElements();
		if(element == null)
			return;
		ListProp list = (ListProp) element;
		for(int i = 0; i < list.count(); i++)
		{
			Property item = createItem(list.get(i));
			// Skipped entries shift later items, so item indexes can differ from element indexes.
			if(item != null)
				items.addElement(item);
		}
	}
}
