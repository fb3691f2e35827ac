package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws a Background2D: fills the whole buffer with its backColor.
 */
public final class Backdrop
{
	private final Activity activity;
	private int width, height;
	private Color drawn;

	public Backdrop(Activity activity)
	{
		this.activity = activity;
	}

	public void resize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void draw(Graphics g)
	{
		// Kept so isChanged can compare against what was last drawn.
		drawn = color(activity.backColor, 1);
		g.setColor(drawn);
		// Before the first resize width and height are 0, so nothing is filled.
		g.fillRect(0, 0, width, height);
	}

	/** True while content is still loading; the url image is not drawn, so nothing loads. */
	public boolean needsRefresh()
	{
		return false;
	}

	/** True when the colour changed since the last draw. */
	public boolean isChanged()
	{
		// Before the first draw, drawn is null, so this is true.
		return !color(activity.backColor, 1).equals(drawn);
	}

	/** Whether this is the shown background; sends isBound when that changes. */
	public void setCurrent(boolean current)
	{
		if(activity.isBound.isChecked() != current)
		{
			// Only sent when the state really changes, so repeated calls send nothing.
			activity.isBound.copyFrom(new BooleanItem(null, -1, -1, -1, null, current));
			activity.isBound.refresh();
		}
	}

	/** An SFColor as an AWT colour, each part clamped to 0..1. */
	static Color color(ColorItem c, float alpha)
	{
		// AWT rejects float parts outside 0..1, hence the clamp: 1.3 draws as 1, -0.2 as 0.
		return new Color(unit(c.red), unit(c.green), unit(c.blue), unit(alpha));
	}

	private static float unit(float v)
	{
		return v < 0 ? 0 : v > 1 ? 1 : v;
	}
}
