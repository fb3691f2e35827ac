package unnamed;

/**
 * An SFURL value: a url string, or an object descriptor id (url null).
 */
public final class Row extends Property
{
	public String url;
	public int objectId = -1;

	public Row(Behavior parent, int defId, int inId, int outId, String name)
	{
		super(parent, defId, inId, outId, name);
	}

	/** A missing element gives no url and no id. */
	public void loadFrom(Element element)
	{
		// Both are reset first, so no value from an earlier load survives.
		url = null;
		objectId = -1;
		if(element == null)
			return;
		// An element of any other kind throws ClassCastException.
		RefProp ref = (RefProp) element;
		// Exactly one of the two is set: an id leaves url null, a url leaves objectId at -1.
		if(ref.isOD)
			objectId = ref.odId;
		else
			url = ref.url;
	}

	public void copyFrom(PropertyValue item)
	{
		url = ((Row) item).url;
		objectId = ((Row) item).objectId;
	}
}
