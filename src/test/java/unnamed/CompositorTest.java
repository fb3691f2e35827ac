/*
 * Drives the renderer in a real AWT window of 200 by 100 pixels. Scenes are built from behaviors
 * or decoded from nodes, then laid out and painted. The tests check pixels of the canvas's private
 * buffer, the cursor and anchor targets after synthetic mouse events. They cover background
 * binding, fit and stretch scaling, justified text in both metrics, and the states of an
 * ImageButton. Each test gets a new window from show and loses it in hide.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Needs a display (xvfb-run). */
public class CompositorTest
{
	/** The player's host: walks its current scene root; its window keeps its size. */
	static class Host extends ViewHost
	{
		/**
		 * The scene that updates go to; set by scene() or by the test.
		 */
		BehaviorHolder root;

		/**
		 * With no root set, posted updates are dropped.
		 */
		public void post(UpdateListener listener, int kinds, int flags, int phase, long time)
		{
			if(root != null)
				root.dispatch(listener, kinds, flags, phase, new Updates.Params(), true, null, time, null);
		}

		/**
		 * Ignores resize, so the window keeps the size set in show.
		 */
		public void resize(int width, int height) {}
	}

	private Frame frame;
	private ViewManager vm;
	private final Host host = new Host();
	private pg group;
	private o8 anchor;
	private Row row;
	private oq font;

	@Before
	public void show() throws Exception
	{
		vm = new ViewManager();
		host.fixedSize = true;
		vm.layoutManager = host;
		frame = new Frame();
		vm.renderer.setPreferredSize(new Dimension(200, 100));
		frame.add(vm.renderer);
		frame.pack();
		frame.setVisible(true);
		// Polls every 20 ms until the canvas is showing, with no timeout.
		while(!vm.renderer.isShowing())
			Thread.sleep(20);
	}

	@After
	public void hide()
	{
		frame.dispose();
	}

	private static ChildHolder hold(Behavior behavior)
	{
		// Wraps a behavior in a holder so it can be added to a children list.
		ChildHolder holder = new ChildHolder(null, -1, -1, -1, null);
		holder.setContent(behavior);
		return holder;
	}

	private static Activity background(float red, float green, float blue)
	{
		Activity background = new Activity();
		background.backColor.red = red;
		background.backColor.green = green;
		background.backColor.blue = blue;
		return background;
	}

	/** Group{ Background2D(blue), Anchor{ Shape{ Appearance{ Material2D(red) }, Text("Hello", size 40) } } } */
	private BehaviorHolder scene()
	{
		// The fields keep the group, the anchor, its url row and the font style so tests can
		// change them after building.
		group = new pg();
		group.children.getItems().addElement(hold(background(0, 0, 1)));
		anchor = new o8();
		row = new Row(null, -1, -1, -1, null);
		row.url = "#next";
		anchor.rowList.getItems().addElement(row);
		Document material = new Document();
		material.emissiveColor.red = 1;
		material.emissiveColor.green = material.emissiveColor.blue = 0;
		ElementData appearance = new ElementData();
		appearance.documentRef.setContent(material);
		font = new oq();
		font.sizeItem.loadFrom(new FloatProp(40));
		l7 text = new l7();
		text.string.setStrings(new String[] {"Hello"});
		text.fontStyle.setContent(font);
		ElementNode shape = new ElementNode();
		shape.dataRef.setContent(appearance);
		shape.behaviorRef.setContent(text);
		anchor.childList.getItems().addElement(hold(shape));
		group.children.getItems().addElement(hold(anchor));
		LeafNodeB root = new LeafNodeB(null, -1, -1, -1, null);
		root.setContent(group);
		// Also stored as host.root, so posted updates reach this scene.
		return host.root = root;
	}

	private BufferedImage buffer() throws Exception
	{
		// Reads the canvas's private image buffer by reflection to check drawn pixels.
		Field field = DocumentCanvas.class.getDeclaredField("buffer");
		field.setAccessible(true);
		return (BufferedImage) field.get(vm.renderer);
	}

	private int pixel(int x, int y) throws Exception
	{
		// Drops alpha so pixels compare as 0xRRGGBB.
		return buffer().getRGB(x, y) & 0xffffff;
	}

	private static void mouse(Component target, int id, int x, int y)
	{
		// Sends a button-1 event with one click, dispatched directly to the component.
		target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
				x, y, 1, false, MouseEvent.BUTTON1));
	}

	private int cursor()
	{
		return vm.renderer.getCursor().getType();
	}

	/** Counts the red text pixels; all of them lie right of and above the centre, the rest is background. */
	private int redText(int background) throws Exception
	{
		BufferedImage image = buffer();
		int red = 0;
		for(int y = 0; y < image.getHeight(); y++)
			for(int x = 0; x < image.getWidth(); x++)
			{
				int rgb = image.getRGB(x, y) & 0xffffff;
				if(rgb == 0xff0000)
				{
					red++;
					assertTrue(x >= 100 && y < 50);
				}
				else
					assertEquals(background, rgb);
			}
		return red;
	}

	/** Hover (hand cursor), click on the text at x, move away (default cursor). */
	private void clickText(int x)
	{
		mouse(vm.renderer, MouseEvent.MOUSE_MOVED, x, 40);
		vm.layoutAll();
		assertEquals(Cursor.HAND_CURSOR, cursor());
		mouse(vm.renderer, MouseEvent.MOUSE_PRESSED, x, 40);
		mouse(vm.renderer, MouseEvent.MOUSE_RELEASED, x, 40);
		vm.layoutAll();
		mouse(vm.renderer, MouseEvent.MOUSE_MOVED, 10, 90);
		vm.layoutAll();
		assertEquals(Cursor.DEFAULT_CURSOR, cursor());
	}

	/** The same scene coded and decoded by the scene coder. */
	@Test
	public void drawsSceneDecodedFromNodes() throws Exception
	{
		// The anchor url is coded as in the behavior tests: a false flag bit, then the string,
		// wrapped as a RefProp in slot 5.
		BitBuffer bits = new BitBuffer(64);
		bits.writeBoolean(false);
		new StringProp("#next").writeBody(bits);
		j2 link = new j2();
		link.values[5] = new ListProp(new RefProp(new BitBuffer(bits.buffer)));
		TrackDescriptor text = new TrackDescriptor();
		text.values[0] = new ListProp(new StringProp("Hello"));
		text.values[2] = new FontDescriptor("SERIF", "PLAIN", new String[] {"BEGIN"}, 40);
		by appearance = new by();
		appearance.values[0] = new SceneDescriptor(new float[] {1, 0, 0}, false, 0);
		b0 shape = new b0();
		shape.values[0] = appearance;
		shape.values[1] = text;
		link.values[2] = new ListProp(shape);
		ka background = new ka();
		// Background2D slot 1 is backColor, here blue. The kk slot 2 lists the background first
		// and the anchor second.
		background.values[1] = new ColorProp(0, 0, 1);
		kk top = new kk();
		top.values[2] = new ListProp(background);
		((ListProp) top.values[2]).add(link);
		bits = new BitBuffer(256);
		// Written and read at slot 27, where a kk gets a pg behavior.
		top.write(bits, null, 27);
		host.root = ObjectFactory.createFromHeader(
				GroupNode.readElement(new BitBuffer(bits.buffer), new Options(), new Hashtable(), null, 27));
		vm.replaceRoot(host.root);
		vm.update(false);
		// The corner pixel shows the blue background, and more than 100 pixels are red text.
		assertEquals(0x0000ff, pixel(5, 5));
		assertTrue(redText(0x0000ff) > 100);
		// x = 120 lies within the text, right of the centre line.
		clickText(120);
		// Child 1 of the group is the anchor, after the background.
		o8 decoded = (o8) ((BehaviorHolder) ((pg) host.root.getBehavior()).children.getItems().elementAt(1)).getBehavior();
		assertEquals("#next", decoded.target.url);
	}

	@Test
	public void bindingAnotherBackgroundReplacesColourUntilUnboundAndSoundFollows() throws Exception
	{
		scene();
		// The green background comes after the blue one, yet blue stays shown until green is
		// bound.
		Activity green = background(0, 1, 0);
		group.children.getItems().addElement(hold(green));
		o9 source = new o9();
		ReferenceNode sound = new ReferenceNode();
		sound.descriptionRef.setContent(source);
		group.children.getItems().addElement(hold(sound));
		group.children.getItems().addElement(hold(new ReferenceNode())); // no source: no binding
		vm.replaceRoot(host.root);
		vm.update(false);
		assertEquals(0x0000ff, pixel(5, 5));
		assertTrue(source.isActiveItem.isChecked()); // the visible Sound2D plays its source
		// Setting state to true and reporting the node through onNodeAdded binds green; setting it
		// false returns to blue.
		green.state.copyFrom(new BooleanItem(null, -1, -1, -1, null, true));
		vm.onNodeAdded(green);
		vm.update(false);
		assertEquals(0x00ff00, pixel(5, 5));
		assertTrue(green.isBound.isChecked());
		green.state.copyFrom(new BooleanItem(null, -1, -1, -1, null, false));
		vm.onNodeAdded(green);
		vm.update(false);
		assertEquals(0x0000ff, pixel(5, 5));
		// green bound, then blue (no longer on top) unbound before the update
		Activity blue = (Activity) ((BehaviorHolder) group.children.getItems().elementAt(0)).getBehavior();
		green.state.copyFrom(new BooleanItem(null, -1, -1, -1, null, true));
		vm.onNodeAdded(green);
		blue.state.copyFrom(new BooleanItem(null, -1, -1, -1, null, false));
		vm.onNodeAdded(blue);
		vm.update(false);
		// Green stays after blue is unbound in the same update.
		assertEquals(0x00ff00, pixel(5, 5));
		// After update(true), the sound's source is no longer active.
		vm.update(true);
		assertFalse(source.isActiveItem.isChecked());
		// The closing detach pass and the render without a backdrop only have to finish without
		// throwing.
		vm.requestLayout(host.root); // detach pass
		vm.renderer.setBackdrop(null);
		vm.renderer.render();
	}

	@Test
	public void fitStretchAndNormalisedMetricsScaleTheText() throws Exception
	{
		// fit: content 100x50 in 200x100 doubles the scale
		vm.setSize(100, 50);
		vm.setRelayout(true);
		vm.replaceRoot(scene());
		vm.update(false);
		assertEquals(200, buffer().getWidth());
		// Item 0's width is measured with fitting on and then off; with fitting off it is half.
		float fitted = vm.renderer.getItem(0).width;
		vm.setRelayout(false);
		vm.update(false);
		float width = vm.renderer.getItem(0).width;
		assertEquals(fitted, 2 * width, 0.5);
		// stretch: a 100x50 buffer drawn at 200x100; the pointer is scaled down to it
		vm.setRelayout(true);
		vm.setEnabledFlag(true);
		vm.update(false);
		// With the enabled flag, the buffer stays at the 100 by 50 content size and item 0 keeps
		// its unfitted width.
		assertEquals(100, buffer().getWidth());
		assertEquals(50, buffer().getHeight());
		assertEquals(width, vm.renderer.getItem(0).width, 0.5);
		// The pointer at (140, 30) in the 200 by 100 window maps to (70, 15) in the half-size
		// buffer, over the text.
		mouse(vm.renderer, MouseEvent.MOUSE_MOVED, 140, 30);
		vm.layoutAll();
		assertEquals(Cursor.HAND_CURSOR, cursor());
		// normalised metrics: half the width is one unit
		vm.setEnabledFlag(false);
		vm.setRelayout(false);
		vm.setCanvasFlag(false);
		vm.update(false);
		assertEquals(100 * width, vm.renderer.getItem(0).width, 1);
	}

	/** An END-justified line ends at the centre in pixel and in normalised metrics, and is clicked there. */
	@Test
	public void justifiedTextEndsAtTheCentreInBothMetrics() throws Exception
	{
		vm.replaceRoot(scene());
		// END puts the end of the line at x = 0, the centre column.
		font.justifyItem.setStrings(new String[] {"END"});
		for(int pixels = 1; pixels >= 0; pixels--)
		{
			// Size 40 in pixel metrics and 0.4 in normalised metrics give the same drawn size at
			// 100 pixels per unit.
			font.sizeItem.loadFrom(new FloatProp(pixels == 1 ? 40 : 0.4f));
			vm.setCanvasFlag(pixels == 1);
			vm.update(false);
			BufferedImage image = buffer();
			int end = -1;
			for(int y = 0; y < image.getHeight(); y++)
				for(int x = 0; x < image.getWidth(); x++)
					if((image.getRGB(x, y) & 0xffffff) == 0xff0000)
						end = Math.max(end, x);
			// The rightmost red column must be 99 in the 200-pixel buffer, within 2.
			assertEquals(pixels == 1 ? "pixel" : "normalised", 99, end, 2);
			// Clicking 4 pixels inside the end must hit the anchor, whose target is then the url
			// row. The target is cleared for the next pass.
			clickText(end - 4);
			assertSame(row, anchor.target);
			anchor.target = null;
		}
	}

	private static int shot(ImageButton button)
	{
		// Paints into a 20 by 10 image and returns the centre pixel, which shows the chosen state
		// image.
		BufferedImage out = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics g = out.getGraphics();
		button.paint(g);
		g.dispose();
		return out.getRGB(5, 5) & 0xffffff;
	}

	@Test
	public void imageButtonShowsItsStatesAndFiresOneAction() throws Exception
	{
		int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0x808080}; // normal, pressed, hover, disabled
		Image[] images = new Image[4];
		for(int i = 0; i < 4; i++)
		{
			BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(new Color(colours[i]));
			g.fillRect(0, 0, 20, 10);
			images[i] = image;
		}
		// Four solid images, one colour each, make the shown state readable from one pixel.
		ImageButton button = new ImageButton(images, 0);
		final int[] fired = {0};
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				fired[0]++;
			}
		});
		assertEquals(new Dimension(20, 10), button.getPreferredSize());
		assertEquals(0xff0000, shot(button));
		// Enter shows hover, press shows pressed, and a release inside fires one action.
		mouse(button, MouseEvent.MOUSE_ENTERED, 5, 5);
		assertEquals(0x0000ff, shot(button));
		mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
		assertEquals(0x00ff00, shot(button));
		mouse(button, MouseEvent.MOUSE_RELEASED, 5, 5);
		assertEquals(1, fired[0]);
		// released outside: no action
		mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5);
		// Exiting before the release cancels the action.
		mouse(button, MouseEvent.MOUSE_EXITED, 30, 5);
		mouse(button, MouseEvent.MOUSE_RELEASED, 30, 5);
		assertEquals(1, fired[0]);
		button.setEnabled(false);
		assertEquals(0x808080, shot(button));
		button.setEnabled(true);
		// Animating starts on the hover image and then flips to the normal one. The loop polls
		// until that flip or until 400 ms have passed.
		button.setAnimating(true, 100);
		assertEquals(0x0000ff, shot(button));
		// the first flip comes after 100 ms, well before 400 ms
		long end = System.currentTimeMillis() + 400;
		int colour;
		do
			colour = shot(button);
		while(colour != 0xff0000 && System.currentTimeMillis() < end);
		assertEquals(0xff0000, colour);
		button.setAnimating(false);
	}
}
