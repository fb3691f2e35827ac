/*
 * Holds an MFURL list as a Vector of Row items; createItem makes one unattached Row per element,
 * and copyFrom rebuilds the list.
 */
package unnamed;

import java.util.Vector;

/**
 * An MFURL field: a list of Row items.
 */
public final class RowList extends ListProperty
{
	private final Vector items = new Vector();

	public RowList(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	public Property createItem(Element element)
	{
		Row row = new Row(null, -1, -1, -1, null);
		row.loadFrom(element);
		return row;
	}

	public Vector getItems()
	{
		return items;
	}

	/** Copies values into new rows. */
	public void copyFrom(PropertyValue value)
	{
		// Clearing first makes a copy replace the list instead of appending to it, and each source
		// row is copied into a new Row, so the two lists share no Row objects.
		items.removeAllElements();
		Vector source = ((RowList) value).getItems();
		for(int i = 0; i < source.size(); i++)
		{
			Row row = new Row(null, -1, -1, -1, null);
			row.copyFrom((Row) source.elementAt(i));
			items.addElement(row);
		}
	}
}
