/*
 * Keeps an ordered Vector of detached StringItem objects for a list property. It can be seeded
 * with one default string, refilled from a ListProp, a String array or another
 * StringArrayProvider, and read back as items or strings. Each refill clears the list first, so a
 * seeded default is gone after any load, even a null one.
 */
package unnamed;

import java.util.Vector;

public final class StringListField extends ListProperty implements StringArrayProvider
{
	private final Vector items;

	public StringListField(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
		items = new Vector();
	}

	/**
	 * Seeds one item, for example the "SERIF" default that oq uses.
	 */
	public StringListField(Behavior parent, int slot, int typeCode, int leafId, String name, String initialValue)
	{
		super(parent, slot, typeCode, leafId, name);
		items = new Vector();
		items.addElement(new StringItem(null, -1, -1, -1, null, initialValue));
	}

	public Property createItem(Element element)
	{
		StringProp stringProp = (StringProp) element;
		return new StringItem(null, -1, -1, -1, null, stringProp.getString());
	}

	public void loadFrom(Element element)
	{
		ListProp listProp = (ListProp) element;
		items.removeAllElements();
		// A null element leaves the list empty and removes any seeded default.
		if(listProp != null)
		{
			int count = listProp.count();
			for(int i = 0; i < count; i++)
			{
				StringProp stringProp = (StringProp) listProp.get(i);
				items.addElement(new StringItem(null, -1, -1, -1, null, stringProp.getString()));
			}

			return;
		}
	}

	public StringValue[] getItemArray()
	{
		// The array's runtime type is StringItem[], so storing any other StringValue into the
		// returned array throws ArrayStoreException.
		StringItem stringItems[] = new StringItem[items.size()];
		items.copyInto(stringItems);
		return stringItems;
	}

	public Vector getItems()
	{
		return items;
	}

	public String[] getStrings()
	{
		String strings[] = new String[items.size()];
		// Fills from the end; index i still maps to items[i].
		for(int i = items.size() - 1; i >= 0; i--)
			strings[i] = ((StringValue)items.elementAt(i)).getValue();

		return strings;
	}

	public void setStrings(String strings[])
	{
		items.removeAllElements();
		for(int i = 0; i < strings.length; i++)
			items.addElement(new StringItem(null, -1, -1, -1, null, strings[i]));

	}

	public void copyFrom(PropertyValue item)
	{
		items.removeAllElements();
		// Copies the values into new StringItem objects, so the two lists never share items. The
		// source must implement StringArrayProvider.
		StringValue data[] = ((StringArrayProvider)item).getItemArray();
		for(int i = 0; i < data.length; i++)
			items.addElement(new StringItem(null, -1, -1, -1, null, data[i].getValue()));

	}
}
