package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Draws the geometry of one Shape. Implementations need a public no-argument constructor.
 */
public interface ElementView
{
	/** Binds the view to the Shape; its geometry, appearance and material are read from it. */
	void attach(ElementNode element);

	void setShown(boolean shown);

	/** True when only a repaint is needed (e.g. a new colour). */
	boolean hasPendingChildren();

	/** True when the geometry must be laid out again. */
	boolean hasPendingNodes();

	/** Told before a layout pass; true asks for a full relayout. */
	void setBusy(boolean relayout);

	/** Lays the geometry out when needed; bounds in local units, y up. */
	Rectangle2D layout();

	/**
	 * Called with the local, y-up units that layout reported; toDevice maps them onto g, so any y
	 * flip belongs in it.
	 */
	void paint(Graphics2D g, AffineTransform toDevice);

	/** True when this view, as the only item, wants the buffer stretched to its content. */
	boolean isFlagged();

	/** True when the host should take this view's size. */
	boolean fitsContent();
}
