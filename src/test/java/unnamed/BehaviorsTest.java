/*
 * Tests how node values load into behaviors. It covers font-style values and defaults,
 * TextureTransform values and change notices, lookup through a Hashtable keyed by Integer, holder
 * choice by parent slot, value copies between lists, Anchor activation, and traversal and dispatch
 * through an Anchor. Several tests round-trip nodes through write and GroupNode.readElement before
 * loading them.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

public class BehaviorsTest
{
	/** Counts the change notices of its properties. */
	static final class Counter extends Behavior
	{
		/**
		 * Raised once per handleEvent call.
		 */
		int count;

		public boolean handleEvent(int id, ControlEvent event)
		{
			count++;
			return true;
		}
	}

	/**
	 * Sets the parent slot that the createFromHeader test varies.
	 */
	static GroupNode at(GroupNode node, int slot)
	{
		node.setParent(null, slot);
		return node;
	}

	/**
	 * Shared by every anchor() call as the owner of the holder, so tests that count its notices
	 * reset it first.
	 */
	static Counter owner = new Counter();

	/** An Anchor with one url and a Group child, coded and decoded as an SF2DNode. */
	static o8 anchor(String url) throws Exception
	{
		// The url's coded form is a false flag bit, then the string body. It goes as a RefProp
		// into slot 5 (url), and slot 2 (children) holds a Group.
		BitBuffer bits = new BitBuffer(64);
		bits.writeBoolean(false);
		new StringProp(url).writeBody(bits);
		j2 node = new j2();
		node.values[5] = new ListProp(new RefProp(new BitBuffer(bits.buffer)));
		node.values[2] = new ListProp(new kk());
		bits = new BitBuffer(64);
		// The round trip through the coder makes the test cover decoding as well as loading.
		node.write(bits, null, 0);
		GroupNode decoded = GroupNode.readElement(new BitBuffer(bits.buffer), new Options(), new Hashtable(), null, 0);
		LeafNodeA holder = new LeafNodeA(owner, 0, 0, 0, null);
		holder.loadFrom(decoded);
		o8 a = (o8) holder.getBehavior();
		// The Group child must have become a pg behavior.
		assertTrue(((BehaviorHolder) a.childList.getItems().elementAt(0)).getBehavior() instanceof pg);
		return a;
	}

	@Test
	public void readObjectLoadsFontStyleValuesAndDefaults()
	{
		oq style = (oq) ObjectFactory.readObject(new FontDescriptor("SANS", "BOLD", new String[] {"MIDDLE", "END"}, 12));
		assertArrayEquals(new String[] {"SANS"}, style.familyItem.getStrings());
		assertArrayEquals(new String[] {"MIDDLE", "END"}, style.justifyItem.getStrings());
		assertEquals("", style.languageItem.value);
		assertEquals(12f, style.sizeItem.getValue(), 0f);
		assertEquals(1f, style.spacingItem.getValue(), 0f);
		assertEquals("BOLD", style.styleItem.value);
		assertTrue(style.horizontalItem.isChecked() && style.leftToRightItem.isChecked() && style.topToBottomItem.isChecked());
	}

	@Test
	public void textureTransformLoadsAndAChangeReachesTheOwner()
	{
		k8 node = new k8();
		// Slot 1 is rotation and slot 3 translation, following k8's field order. Scale and center
		// keep the defaults (1,1) and (0,0).
		node.values[1] = new FloatProp(0.5f);
		node.values[3] = new ArrayProp(2, 3);
		Counter parent = new Counter();
		DetachedHolder holder = new DetachedHolder(parent, 0, 0, 0, null);
		holder.loadFrom(node);
		MainPanel panel = (MainPanel) holder.getBehavior();
		assertEquals(0.5f, panel.rotationItem.value, 0f);
		assertEquals(1f, panel.scaleItem.value.x, 0f);
		assertEquals(1f, panel.scaleItem.value.y, 0f);
		assertEquals(2f, panel.translationItem.value.x, 0f);
		assertEquals(3f, panel.translationItem.value.y, 0f);
		assertEquals(0f, panel.centerItem.value.x, 0f);
		// One refresh must give the parent exactly one notice.
		panel.centerItem.refresh();
		assertEquals(1, parent.count);
	}

	@Test
	public void useLeafResolvesThroughTheTable()
	{
		Hashtable table = new Hashtable();
		table.put(new Integer(5), new FontDescriptor());
		TextStyleHolder holder = new TextStyleHolder(null, 2, 2, 2, null);
		// Id 5 is in the table, so the style loads with the holder as its owner. Id 9 is not in
		// the table, and both it and null input leave style null.
		holder.loadFrom(new GroupNode(5, new Options(), table, null, 17));
		assertArrayEquals(new String[] {"SERIF"}, holder.style.familyItem.getStrings());
		assertSame(holder, holder.style.owner);
		holder.loadFrom(new GroupNode(9, new Options(), table, null, 17));
		assertNull(holder.style);
		holder.loadFrom(null);
		assertNull(holder.style);
	}

	@Test
	public void createFromHeaderPicksTheHolderBySlot()
	{
		// The same node types get different holders in different slots: j2 in slots 0 and 30, j4
		// in 1 and 3, kk in 25 to 27. A FontDescriptor in slot 17 gets none.
		BehaviorHolder holder = ObjectFactory.createFromHeader(at(new j2(), 0));
		assertTrue(holder instanceof LeafNodeA && holder.getBehavior() instanceof o8);
		assertTrue(ObjectFactory.createFromHeader(at(new j4(), 1)) instanceof ChildHolder);
		holder = ObjectFactory.createFromHeader(at(new j4(), 3));
		assertTrue(holder instanceof BasicHolder && holder.getBehavior() instanceof o9);
		for(int slot = 25; slot <= 27; slot++)
		{
			holder = ObjectFactory.createFromHeader(at(new kk(), slot));
			assertTrue(holder instanceof LeafNodeB && holder.getBehavior() instanceof pg);
		}
		assertTrue(ObjectFactory.createFromHeader(at(new k8(), 26)).getBehavior() instanceof MainPanel);
		BehaviorHolder inserted = ObjectFactory.createFromHeader(at(new j2(), 30));
		assertTrue(inserted instanceof DetachedHolder && inserted.getBehavior() instanceof o8);
		assertNull(ObjectFactory.createFromHeader(at(new FontDescriptor(), 17)));
	}

	@Test
	public void listCopyFromCopiesValuesNotItems()
	{
		StringListField strings = new StringListField(null, -1, -1, -1, null, "SERIF");
		StringListField stringCopy = new StringListField(null, -1, -1, -1, null);
		// Editing the source item after copyFrom must leave the copy unchanged, so values are
		// copied rather than items shared.
		stringCopy.copyFrom(strings);
		((StringItem) strings.getItems().elementAt(0)).value = "SANS";
		assertArrayEquals(new String[] {"SERIF"}, stringCopy.getStrings());

		FloatListField floats = new FloatListField(null, -1, -1, -1, null);
		floats.setValues(new float[] {1.5f, 2f});
		FloatListField floatCopy = new FloatListField(null, -1, -1, -1, null);
		floatCopy.copyFrom(floats);
		((FloatItem) floats.getItems().elementAt(0)).loadFrom(new FloatProp(9));
		assertArrayEquals(new float[] {1.5f, 2f}, floatCopy.getValues(), 0f);
	}

	@Test
	public void anchorActivatesOnActivateAndOnAClick() throws Exception
	{
		owner.count = 0;
		o8 a = anchor("a.html");
		// A false activate sets no target; a true one sets it and gives the owner one notice.
		a.activateItem.loadFrom(new BoolProp(false));
		a.activateItem.refresh();
		assertNull(a.target);
		a.activateItem.loadFrom(new BoolProp(true));
		a.activateItem.refresh();
		assertEquals("a.html", a.target.url);
		assertEquals(1, owner.count);

		a = anchor("a.html");
		// A release before suspend cancels the press. Press and enter left engaged make suspend
		// activate the url.
		a.press();
		a.enter();
		a.release();
		a.suspend();
		assertFalse(a.isEngaged());
		assertNull(a.target);
		a.press();
		a.enter();
		assertTrue(a.isEngaged());
		a.suspend();
		assertEquals("a.html", a.target.url);

		// An Anchor with no url never gets a target.
		o8 empty = (o8) ObjectFactory.readObject(new j2());
		empty.press();
		empty.enter();
		empty.suspend();
		assertNull(empty.target);
	}

	@Test
	public void traversalPassesTheAnchorDownAsTool()
	{
		j2 node = new j2();
		node.values[2] = new ListProp(at(new j4(), 1));
		final Vector seen = new Vector();
		LeafNodeA root = new LeafNodeA(null);
		root.loadFrom(node);
		o8 a = (o8) root.getBehavior();
		BehaviorHolder child = (BehaviorHolder) a.childList.getItems().elementAt(0);
		assertSame(a.childList, child.parent);
		Object o9 = child.getBehavior();

		// Kinds 0x920 is 2048 + 256 + 32. The anchor is visited for 2048, and the j4 child's
		// behavior for 32 and then 256, each with the anchor passed as tool.
		root.accept(new Visitor()
		{
			public void visit(Object source, int kind, int phase, Traversal.State state, boolean on, ToolBehaviorBase tool)
			{
				seen.addElement(source + " " + kind + " " + phase + " " + tool);
			}
		}, 0x920, 0x40, 2, new Traversal.State(), true, null, 0L, null);
		assertEquals("[" + a + " 2048 2 " + a + ", " + o9 + " 32 2 " + a + ", " + o9 + " 256 2 " + a + "]", seen.toString());

		seen.removeAllElements();
		// Dispatch with kinds 0x20 reaches only the child, for event 32. The third number, 3,
		// arrives as value, and partial is null.
		root.dispatch(new UpdateListener()
		{
			public void onUpdate(Object source, int event, int value, Updates.Params p, boolean update, UpdateRegion partial)
			{
				seen.addElement(source + " " + event + " " + value + " " + partial);
			}
		}, 0x20, 0x11, 3, new Updates.Params(), true, null, 0L, null);
		assertEquals("[" + o9 + " 32 3 null]", seen.toString());
	}
}
