package unnamed;

import java.awt.Color;

/**
 * Material2D (node code 59): the colour and transparency 2D geometry is drawn with.
 */
public final class Document extends Behavior
{
	public final ColorItem emissiveColor = new ColorItem(this, 0, 0, 0, null);
	public final BooleanItem filled = new BooleanItem(this, 1, 1, 1, null);
	public final ChildHolder lineProps = new ChildHolder(this, 2, 2, 2, null);
	public final FloatItem transparency = new FloatItem(this, 3, 3, 3, null);

	public Document()
	{
		// The default emissive colour is a light grey, 0.8 in each channel.
		emissiveColor.red = emissiveColor.green = emissiveColor.blue = 0.8F;
	}

	/** The emissive colour, with alpha 1 - transparency. */
	Color color()
	{
		// For example, transparency 0.25 gives alpha 0.75.
		return Backdrop.color(emissiveColor, 1 - transparency.getValue());
	}
}
