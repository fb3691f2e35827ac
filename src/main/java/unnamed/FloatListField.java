/*
 * Keeps an ordered Vector of detached FloatItem objects for a list property. The list is filled
 * from a ListProp, from a float array or from another FloatArrayProvider, and can be read back as
 * items or as raw floats. Each fill first clears the list, so the old items never mix with the new
 * ones.
 */
package unnamed;

import java.util.Vector;

public final class FloatListField extends ListProperty implements FloatArrayProvider
{
	/**
	 * Holds only FloatItem objects; getValues depends on that when it casts.
	 */
	private final Vector items;

	public FloatListField(Behavior parent, int slot, int typeCode, int leafId, String name)
	{
		super(parent, slot, typeCode, leafId, name);
		items = new Vector();
	}

	/**
	 * Builds a detached item from a FloatProp without adding it to items.
	 */
	public Property createItem(Element element)
	{
		FloatProp floatProp = (FloatProp) element;
		return new FloatItem(null, -1, -1, -1, null, floatProp.value);
	}

	public void loadFrom(Element element)
	{
		ListProp listProp = (ListProp) element;
		items.removeAllElements();
		// A null element leaves the list empty.
		if(listProp != null)
		{
			int count = listProp.count();
			for(int i = 0; i < count; i++)
			{
				FloatProp floatProp = (FloatProp) listProp.get(i);
				items.addElement(new FloatItem(null, -1, -1, -1, null, floatProp.value));
			}

			return;
		}
	}

	public FloatValue[] getItemArray()
	{
		FloatValue floatItems[] = new FloatValue[items.size()];
		// This is a new array on each call, while getItems returns the live Vector.
		items.copyInto(floatItems);
		return floatItems;
	}

	public Vector getItems()
	{
		return items;
	}

	public float[] getValues()
	{
		float values[] = new float[items.size()];
		// Fills from the end; index i still maps to items[i], so the order is kept.
		for(int i = items.size() - 1; i >= 0; i--)
			values[i] = ((FloatItem)items.elementAt(i)).getValue();

		return values;
	}

	public void setValues(float values[])
	{
		items.removeAllElements();
		for(int i = 0; i < values.length; i++)
			items.addElement(new FloatItem(null, -1, -1, -1, null, values[i]));

	}

	public void copyFrom(PropertyValue item)
	{
		items.removeAllElements();
		// Builds new items from the source's values, so the two lists never share FloatItem
		// objects. The item must implement FloatArrayProvider or the cast fails.
		FloatValue data[] = ((FloatArrayProvider)item).getItemArray();
		for(int i = 0; i < data.length; i++)
			items.addElement(new FloatItem(null, -1, -1, -1, null, data[i].getValue()));

	}
}
