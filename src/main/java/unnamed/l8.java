/*
 * Lays out and draws the lines of an l7 text geometry held by an ElementNode. attach stores the
 * node and runs layout. layout builds a key from the text and font-style fields, and recomputes
 * the font, per-line positions, stretch and bounds only when that key changes. paint draws the
 * lines in the material's colour, or white without one, and records that colour. hasPendingNodes
 * and hasPendingChildren then compare against the last key and the last painted colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * View of a Text geometry: lays out each string line with the FontStyle and draws it in the
 * Material2D emissive colour (white without a material).
 */
public final class l8 implements ElementView
{
	/** Fractional metrics, here and in paint, so a width measured at the nominal size is the width drawn at any scale. */
	private static final FontRenderContext FRC = new FontRenderContext(null, false, true);

	private ElementNode shape;
	private boolean shown;
	/**
	 * Key of the last layout; null forces the next layout, as setBusy(true) does.
	 */
	private String laidOut;
	private Color painted;

	private Font font;
	private String[] lines = new String[0];
	/**
	 * Per line: the left edge and the baseline in text units, and the horizontal scale applied
	 * when drawing.
	 */
	private float[] xs, ys, stretch;
	private Rectangle2D bounds = new Rectangle2D.Float();

	public void attach(ElementNode element)
	{
		shape = element;
		layout();
	}

	public void setShown(boolean shown)
	{
		this.shown = shown;
	}

	public boolean hasPendingChildren()
	{
		return shown && !color().equals(painted);
	}

	public boolean hasPendingNodes()
	{
		return !key().equals(laidOut);
	}

	public void setBusy(boolean relayout)
	{
		if(relayout)
			laidOut = null;
	}

	public boolean isFlagged()
	{
		return false;
	}

	public boolean fitsContent()
	{
		return false;
	}

	/** Text fields and font style in one string, to tell when a new layout is due. */
	private String key()
	{
		StringBuffer b = new StringBuffer();
		l7 text = (l7) shape.behaviorRef.value;
		// No text gives an empty key, which still differs from the null laidOut before the first
		// layout.
		if(text == null)
			return "";
		append(b, text.string.getStrings());
		float[] lengths = text.length.getValues();
		for(int i = 0; i < lengths.length; i++)
			b.append(lengths[i]).append(',');
		b.append(text.maxExtent.getValue()).append('|');
		oq style = text.fontStyle.style;
		if(style != null)
		{
			append(b, style.familyItem.getStrings());
			append(b, style.justifyItem.getStrings());
			b.append(style.styleItem.value).append('|').append(style.sizeItem.getValue()).append('|')
				.append(style.spacingItem.getValue());
		}
		return b.toString();
	}

	private static void append(StringBuffer b, String[] strings)
	{
		for(int i = 0; i < strings.length; i++)
			b.append(strings[i]).append('\n');
		b.append('|');
	}

	private static String first(String[] strings, int i, String otherwise)
	{
		return strings.length > i && strings[i] != null ? strings[i] : otherwise;
	}

	public Rectangle2D layout()
	{
		String key = key();
		if(key.equals(laidOut))
			return bounds;
		laidOut = key;
		l7 text = (l7) shape.behaviorRef.value;
		lines = text == null ? new String[0] : text.string.getStrings();
		int n = lines.length;
		xs = new float[n];
		ys = new float[n];
		stretch = new float[n];
		bounds = new Rectangle2D.Float();
		// Zero lines leave empty bounds. When lines exist, text is non-null, so the style read
		// below only runs with a text present.
		if(n == 0)
			return bounds;

		// FontStyle defaults when there is none
		String family = "SERIF", face = "PLAIN", major = "BEGIN", minor = "FIRST";
		float size = 1, spacing = 1;
		oq style = text.fontStyle.style;
		if(style != null)
		{
			family = first(style.familyItem.getStrings(), 0, family);
			major = first(style.justifyItem.getStrings(), 0, major);
			minor = first(style.justifyItem.getStrings(), 1, minor);
			face = style.styleItem.value != null ? style.styleItem.value : face;
			size = style.sizeItem.getValue();
			spacing = style.spacingItem.getValue();
		}
		int bits = (face.indexOf("BOLD") >= 0 ? Font.BOLD : 0) | (face.indexOf("ITALIC") >= 0 ? Font.ITALIC : 0);
		String name = family.equals("SERIF") ? Font.SERIF : family.equals("SANS") ? Font.SANS_SERIF
			: family.equals("TYPEWRITER") ? Font.MONOSPACED : family;
		// Deriving the font at a float size keeps fractional sizes such as 0.4, which the int size
		// of the constructor could not hold.
		font = new Font(name, bits, 1).deriveFont(size);

		LineMetrics metrics = font.getLineMetrics("Hg", FRC);
		float ascent = metrics.getAscent(), descent = metrics.getDescent(), step = size * spacing;
		// minor justification moves the block: FIRST keeps the first baseline at y = 0
		float top = ascent, bottom = -(n - 1) * step - descent, dy = 0;
		// With two lines, step 10, ascent A and descent D: BEGIN gives dy = -A, so the first
		// line's top sits at y = 0. END gives dy = 10 + D, so the last line's bottom sits at 0.
		// MIDDLE centres the block between those.
		if(minor.equals("BEGIN"))
			dy = -top;
		else if(minor.equals("MIDDLE"))
			dy = -(top + bottom) / 2;
		else if(minor.equals("END"))
			dy = -bottom;

		float[] lengths = text.length.getValues();
		float max = text.maxExtent.getValue();
		for(int i = 0; i < n; i++)
		{
			float w = (float) font.getStringBounds(lines[i], FRC).getWidth();
			// A positive length stretches the line to that width: 50 measured with length 100
			// gives 2. A positive maxExtent then caps the width, so a cap of 80 gives 80 / 50 =
			// 1.6.
			stretch[i] = i < lengths.length && lengths[i] > 0 && w > 0 ? lengths[i] / w : 1;
			if(max > 0 && w * stretch[i] > max)
				stretch[i] = max / w;
			w *= stretch[i];
			// MIDDLE centres the line on x = 0, END ends it there, and anything else starts it
			// there.
			xs[i] = major.equals("MIDDLE") ? -w / 2 : major.equals("END") ? -w : 0;
			ys[i] = dy - i * step;
			// The line box runs from descent below the baseline to ascent above it, and bounds is
			// the union of all line boxes.
			Rectangle2D line = new Rectangle2D.Float(xs[i], ys[i] - descent, w, ascent + descent);
			if(i == 0)
				bounds = line;
			else
				bounds.add(line);
		}
		return bounds;
	}

	public void paint(Graphics2D g, AffineTransform toDevice)
	{
		// The colour is recorded before the hidden check, so every paint call updates it.
		painted = color();
		if(!shown || font == null)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.transform(toDevice);
		// back to y down so the glyphs stand upright
		g2.scale(1, -1);
		g2.setFont(font);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setColor(painted);
		AffineTransform frame = g2.getTransform();
		for(int i = 0; i < lines.length; i++)
		{
			// Uses -ys because the y axis was flipped above.
			g2.translate(xs[i], -ys[i]);
			g2.scale(stretch[i], 1);
			g2.drawString(lines[i], 0f, 0f);
			// Restores the flipped frame so one line's offset and stretch do not carry into the
			// next line.
			g2.setTransform(frame);
		}
		g2.dispose();
	}

	private Color color()
	{
		ElementData data = shape.dataRef.value;
		Document material = data != null ? data.documentRef.value : null;
		if(material == null)
			return Color.white;
		return material.color();
	}
}
