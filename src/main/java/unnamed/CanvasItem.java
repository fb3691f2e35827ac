package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * One shape view placed on the DocumentCanvas: maps the view's y-up units to buffer pixels and
 * keeps its device bounds for measuring and hit tests.
 */
public final class CanvasItem
{
	/** The tool (e.g. the enclosing Anchor) the pointer drives over this item; may be null. */
	public UpdateRegion behavior;

	/** Device-pixel extent, valid from construction on. */
	public float width, height;

	private final ElementView view;
	private float viewX, viewY, scale = 1;
	private AffineTransform toDevice;
	private Rectangle2D bounds;

	public CanvasItem(ElementView view, Updates.Params state, UpdateRegion behavior)
	{
		this.view = view;
		this.behavior = behavior;
		// Runs layout now, so width and height hold from construction on.
		update(state);
	}

	/** The state carries no transform (there is no transform node), so this only lays out again. */
	public void update(Updates.Params state)
	{
		invalidate();
	}

	public void setViewport(float viewX, float viewY, float scale, boolean fit)
	{
		this.viewX = viewX;
		this.viewY = viewY;
		this.scale = scale;
		invalidate();
	}

	/** Lays the view out again and recomputes the device transform and bounds. */
	public void invalidate()
	{
		// px = (x + viewX) * scale, py = (viewY - y) * scale
		toDevice = new AffineTransform(scale, 0, 0, -scale, viewX * scale, viewY * scale);
		// The bounds come from the view's layout under the current transform.
		bounds = toDevice.createTransformedShape(view.layout()).getBounds2D();
		width = (float) bounds.getWidth();
		height = (float) bounds.getHeight();
	}

	public boolean hitTest(int x, int y, Graphics g)
	{
		// Tests the pixel's centre, not its corner.
		return bounds.contains(x + 0.5, y + 0.5);
	}

	public void paint(Graphics g)
	{
		// The Graphics must be a Graphics2D, or the cast throws.
		view.paint((Graphics2D) g, toDevice);
	}

	public boolean isFlagged()
	{
		return view.isFlagged();
	}

	public boolean fitsContent()
	{
		return view.fitsContent();
	}
}
