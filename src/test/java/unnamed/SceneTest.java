/*
 * Exercises the bit-level scene coding: BitBuffer primitives, node bodies and command units are
 * written, read back and compared as hex dumps or as the call log that replay builds. Tests either
 * construct nodes and segments and write them, or write raw bits by hand, then read with
 * GroupNode.readElement, MessageHandler.parse or a SessionHandler. The fields hdr and t are passed
 * to nearly every reader and writer; JUnit makes a new instance for each test method, so whatever
 * one test puts into t does not reach another.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import org.junit.Test;

public class SceneTest {
    /**
     * Header options set in the constructor to 5-bit ids and 4-bit route ids; the expected hex and
     * the hand-written bit strings below depend on these widths.
     */
    private Options hdr = new Options();
    /**
     * Table handed, together with hdr, to the constructors, readers and writers that take one; it
     * is fresh for each test method.
     */
    private Hashtable t = new Hashtable();

    public SceneTest() {
        hdr.idBits = 5;
        hdr.routeIdBits = 4;
    }

    /** A player's replay target: logs each call. */
    static class Log implements Event {
        /**
         * Holds every call as name(args) followed by a space; replay trims the final space.
         */
        StringBuffer s = new StringBuffer();
        /**
         * Formats one call: each argument goes through text and they are joined by commas with no
         * space, so colored becomes colored(1,3,0,ElementNode,5) with its five arguments in
         * declaration order.
         */
        void add(String call, Object[] args) {
            s.append(call).append('(');
            for (int i = 0; i < args.length; i++)
                s.append(i > 0 ? "," : "").append(text(args[i]));
            s.append(") ");
        }
        /**
         * Each callback boxes its arguments in declaration order, so on calls that carry one, the
         * long timestamp given to the reader is printed last.
         */
        public void colored(int a, int b, int c, BehaviorHolder h, long ts) { add("colored", new Object[] {a, b, c, h, ts}); }
        public void singleValue(int a) { add("singleValue", new Object[] {a}); }
        public void named(int a, GroupNode n, long ts) { add("named", new Object[] {a, n, ts}); }
        public void indexed(int a, int b, Element e, long ts) { add("indexed", new Object[] {a, b, e, ts}); }
        public void textBounds(int a, int b, int c, int d, Element e, long ts) { add("textBounds", new Object[] {a, b, c, d, e, ts}); }
        public void bounds(int a, int b, int c, int d) { add("bounds", new Object[] {a, b, c, d}); }
        public void altTextBounds(int a, int b, int c, int d, Element e, long ts) { add("altTextBounds", new Object[] {a, b, c, d, e, ts}); }
        public void reference(int a, int b, int c, int d) { add("reference", new Object[] {a, b, c, d}); }
        public void attachedReference(int a, int b, int c, int d, int r) { add("attachedReference", new Object[] {a, b, c, d, r}); }
        public void altSingleValue(int a) { add("altSingleValue", new Object[] {a}); }
        public void indexedReference(int a, int b, int c, int d, int e) { add("indexedReference", new Object[] {a, b, c, d, e}); }
        public void referenceArray(BehaviorHolder h, long ts) { add("referenceArray", new Object[] {h, ts}); }
    }

    /**
     * Renders a logged argument: holders by the simple class name of their content, FloatProp by
     * its float value (12 prints as 12.0), StringProp by its string, nodes by simple class name,
     * anything else by string concatenation, which prints null as null.
     */
    static String text(Object o) {
        if (o instanceof BehaviorHolder)
            return ((BehaviorHolder) o).getContent().getClass().getSimpleName();
        if (o instanceof FloatProp)
            return "" + ((FloatProp) o).value;
        if (o instanceof StringProp)
            return ((StringProp) o).getString();
        if (o instanceof GroupNode)
            return o.getClass().getSimpleName();
        return "" + o;
    }

    /**
     * Writes each '0' or '1' as one bit, in order; spaces only group the fields and are skipped.
     */
    static void bits(BitBuffer bb, String s) {
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != ' ')
                bb.writeBit(s.charAt(i) - '0');
    }

    /**
     * Hex of the first n bytes as uppercase pairs; the & 0xFF stops sign extension, so byte -1
     * prints FF rather than FFFFFFFF.
     */
    static String hex(byte[] b, int n) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < n; i++)
            s.append(String.format("%02X", b[i] & 0xFF));
        return s.toString();
    }

    /**
     * Parses pairs of hex digits into a new BitBuffer; a trailing odd digit is dropped because the
     * length is halved with integer division.
     */
    static BitBuffer bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new BitBuffer(b);
    }

    /**
     * Replays each parsed segment in order into one Log, handing the same timestamp to every
     * reader, so ts shows up in each call that carries a timestamp.
     */
    String replay(MessageHandler mh, long ts) {
        Log log = new Log();
        for (int i = 0; i < mh.segments.size(); i++)
            ReaderFactory.createFor((Segment) mh.segments.elementAt(i), ts).process(log);
        return log.s.toString().trim();
    }

    @Test
    public void bitIo() {
        BitBuffer bb = new BitBuffer(10);
        bb.writeBits(5, 3);
        bb.writeBits(-3, 4);
        // 3 + 4 = 7 bits precede this, so one padding bit moves the float to bit 8.
        bb.padToByte();
        BitIo.writeFloat(bb, 1.5f);
        bb.writeBytes(TextCodec.encode("\u00e9\u20ac"), 0, 2);
        new StringProp("Hi").writeBody(bb);
        assertEquals("BA3FC00000E93F1490D2", hex(bb.buffer, 10));
        bb = new BitBuffer(bb.buffer);
        assertEquals(5, bb.readBits(3));
        assertEquals(-3, bb.readSignedBits(4));
        // Consumes that single padding bit so the float is read from the byte boundary it was
        // written at.
        bb.readBit();
        assertEquals(1.5f, BitIo.readFloat(bb), 0);
        // Only two encoded bytes were written, and the test expects the second character back as
        // '?'.
        assertEquals("\u00e9?", bb.readString(2));
        assertEquals("Hi", new StringProp(bb).getString());
        // Reading stops at the 00 byte, giving the two characters before it.
        assertEquals("ab", bytes("616200").readNullTerminatedString());
    }

    @Test
    public void nodeCoding() throws Exception {
        FontDescriptor font = new FontDescriptor();
        font.values[5] = new FloatProp(12);
        // readElement below gets the same parent code 17 this body is written under.
        font.setParent(null, 17);
        BitBuffer bb = new BitBuffer(6);
        font.writeBody(bb);
        assertEquals("505050000000", hex(bb.buffer, 6));
        GroupNode back = GroupNode.readElement(new BitBuffer(bb.buffer), hdr, t, null, 17);
        assertTrue(back instanceof FontDescriptor);
        assertEquals("12.0", text(back.getValue(5)));
        // Slot 0 is never set in this test, yet the node read back holds a list there whose first
        // entry prints SERIF.
        assertEquals("SERIF", text(((ListProp) back.getValue(0)).get(0)));
    }

    @Test
    public void sceneReplacementUnitThroughSessionHandler() throws Exception {
        // Strings A and B go into slot 1 of the b0 node, which sits in a list in slot 2 of the
        // root.
        TrackDescriptor text = new TrackDescriptor(new String[] {"A", "B"}, null, 2, hdr, t);
        b0 shape = new b0();
        shape.values[1] = text;
        kk root = new kk();
        root.values[2] = new ListProp(shape);
        // Root DEF id 1 is the node id that both ends of the hand-written route use.
        root.hasId = true;
        root.id = 1;
        root.header = hdr;
        BitBuffer bb = new BitBuffer(32);
        new RootBlock(root).write(bb, hdr, t);
        // replace "no routes" by one route with id 7: 1.children (OUT 0) -> 1.children (IN 2)
        bb.setBitPosition(bb.getBitPosition() - 1);
        // With routeIdBits 4, 0111 is route id 7; with idBits 5, each 00001 is node id 1.
        bits(bb, "1 0 00001 1 1 0111 00001 00001 10 0");

        // One-element array so the anonymous SessionConfig can hand back the handler passed to
        // register.
        final MessageHandler[] registered = new MessageHandler[1];
        SessionHandler session = new SessionHandler(new Channel() {}, new Context() {}, new SessionConfig() {
            public void register(Options options, MessageHandler handler) {
                registered[0] = handler;
            }
        }, hdr, t);
        // The whole 32-byte buffer goes in as one page; its last argument, 42, is what the handler
        // then reports as its sequence.
        session.handleMessage(new OggPage(bb.buffer, 32, 0, 42));
        MessageHandler mh = registered[0];
        assertEquals(42, mh.sequence);
        assertEquals(1, mh.segments.size());
        RootBlock scene = (RootBlock) mh.segments.elementAt(0);
        // After reading the unit, includeNames in the shared options is false.
        assertFalse(hdr.includeNames);
        assertTrue(scene.root instanceof kk);
        GroupNode s = (GroupNode) ((ListProp) scene.root.getValue(2)).get(0);
        ListProp lines = (ListProp) ((GroupNode) s.getValue(1)).getValue(0);
        assertEquals("b0 A B", text(s) + " " + text(lines.get(0)) + " " + text(lines.get(1)));
        // Replayed at timestamp 9, the hand-added route comes back as an attachedReference call
        // ending in route id 7.
        assertEquals("referenceArray(pg,9) attachedReference(1,2,1,2,7)", replay(mh, 9));

        // Writing the parsed scene again must reproduce the same 32 bytes, hand-written route bits
        // included.
        BitBuffer again = new BitBuffer(32);
        scene.write(again, hdr, t);
        assertEquals(hex(bb.buffer, 32), hex(again.buffer, 32));
    }

    @Test
    public void commandsRoundTripAndReplay() throws Exception {
        // One three-byte unit holding two commands, parsed before any descriptor has been built in
        // this test.
        assertEquals("singleValue(5) altSingleValue(2)", parse("42DC80"));
        // Descriptors with ids 1, 2 and 3 are built against t before the next parse, whose
        // expected calls name those node ids.
        new TrackDescriptor(new String[0], null, 1, hdr, t);
        new TrackDescriptor(new String[0], null, 2, hdr, t);
        new TrackDescriptor(new String[0], null, 3, hdr, t);
        assertEquals("attachedReference(1,3,2,3,7) indexedReference(7,2,0,1,0)", parse("3B8717B71010"));

        ColoredSegment c = new ColoredSegment();
        c.nodeId = 1; c.mode = 3; c.node = new b0();
        TextBoundsSegment tb = new TextBoundsSegment();
        tb.nodeId = 1; tb.field = 0; tb.position = 1; tb.value = new StringProp("C");
        ReferenceSegment r = new ReferenceSegment();
        r.reference = new Item();
        r.reference.outNode = 2; r.reference.outField = 3; r.reference.inNode = 1; r.reference.inField = 3;
        SingleValueSegment sv = new SingleValueSegment();
        sv.value = 5;
        BoundsSegment b = new BoundsSegment();
        b.nodeId = 2; b.field = 1; b.mode = 2;
        AltSingleValueSegment asv = new AltSingleValueSegment();
        asv.value = 2;
        NamedSegment n = new NamedSegment();
        n.id = 4; n.node = new SceneDescriptor();
        IndexedSegment ix = new IndexedSegment();
        ix.nodeId = 3; ix.field = 3; ix.value = new FloatProp(2);
        AltTextBoundsSegment atb = new AltTextBoundsSegment();
        atb.nodeId = 2; atb.field = 1; atb.mode = 3; atb.value = new FloatProp(4);
        IndexedReferenceSegment ir = new IndexedReferenceSegment();
        ir.routeId = 7; ir.reference = new ReferenceEntry(); ir.reference.outNode = 2; ir.reference.inNode = 1;
        // One instance of each segment type, written back to back and parsed as a single unit.
        Segment[] all = {c, tb, r, sv, b, asv, n, ix, atb, ir};

        // NamedSegment and IndexedSegment are first checked alone against fixed bytes.
        BitBuffer bb = new BitBuffer(3);
        n.write(bb, hdr, t);
        assertEquals("821E20", hex(bb.buffer, 3));
        bb = new BitBuffer(6);
        ix.write(bb, hdr, t);
        assertEquals("91E800000000", hex(bb.buffer, 6));

        bb = new BitBuffer(64);
        for (int i = 0; i < all.length; i++) {
            all[i].write(bb, hdr, t);
            // After each segment a flag bit tells whether another follows: true for all but the
            // last, which ends the unit.
            bb.writeBoolean(i < all.length - 1);
        }
        MessageHandler mh = new MessageHandler(hdr, t);
        mh.parse(new BitBuffer(bb.buffer));
        // Expected replay at timestamp 5: the node set on c comes back as ElementNode, and the
        // string, float and node values print through text.
        assertEquals("colored(1,3,0,ElementNode,5) textBounds(1,0,0,1,C,5) reference(2,3,1,3) singleValue(5)"
                + " bounds(2,1,2,0) altSingleValue(2) named(4,SceneDescriptor,5) indexed(3,3,2.0,5)"
                + " altTextBounds(2,1,3,0,4.0,5) indexedReference(7,2,0,1,0)", replay(mh, 5));
    }

    /**
     * Parses the hex with a fresh MessageHandler on this test's hdr and t, then replays at
     * timestamp 0; a ProtocolError passes to the caller.
     */
    String parse(String hex) throws ProtocolError {
        MessageHandler mh = new MessageHandler(hdr, t);
        mh.parse(bytes(hex));
        return replay(mh, 0);
    }

    @Test
    public void nodeCodingRules() throws Exception {
        BitBuffer bb = new BitBuffer(2);
        GroupNode font = new FontDescriptor();
        font.setParent(null, 17);
        font.writeBody(bb); // every slot at its default: mask form of nine 0 bits
        assertEquals("5000", hex(bb.buffer, 2));
        bb = new BitBuffer(1);
        new GroupNode(9, hdr, t, null, 17).writeBody(bb); // USE 9
        assertEquals("A4", hex(bb.buffer, 1));
        bb = new BitBuffer(2);
        SceneDescriptor material = new SceneDescriptor();
        material.setParent(null, 30); // Material2D is code 60 + 1 in 7 bits in SFWorldNode
        material.writeBody(bb);
        assertEquals("3C", hex(bb.buffer, 1));
        b0 shape = new b0();
        shape.setParent(null, 17);
        // A b0 body under parent code 17 must throw IllegalArgumentException; fail is reached only
        // if writeBody returns normally.
        try {
            shape.writeBody(new BitBuffer(4));
            fail("Shape is not a font style");
        } catch (IllegalArgumentException expected) {
        }

        // AudioBuffer: the def-only length is DEF id 7; its two eventOuts are not coded
        j4 audio = new j4();
        audio.values[7] = new FloatProp(2);
        audio.setParent(null, 3);
        bb = new BitBuffer(8);
        audio.writeBody(bb);
        // Pins the body at exactly 44 bits, less than the 64 bits the buffer holds.
        assertEquals(44, bb.getBitPosition());
        GroupNode back = GroupNode.readElement(new BitBuffer(bb.buffer), hdr, t, null, 3);
        // Slot 1 was never set but reads back as 1.0.
        assertEquals("j4 2.0 1.0", text(back) + " " + text(back.getValue(7)) + " " + text(back.getValue(1)));

        // list forms: a FontStyle naming DEF id 5 (size), and an MF float list with an end flag
        bb = new BitBuffer(12);
        bits(bb, "0 1 0 0 0 0101");
        bb.writeFloat(12);
        bits(bb, "1 0 1 0");
        bb.writeFloat(1);
        bits(bb, "1");
        // Rewraps the written bytes to read from bit 0; the element and then the list are read one
        // after the other from this same buffer.
        bb = new BitBuffer(bb.buffer);
        assertEquals("12.0", text(GroupNode.readElement(bb, hdr, t, null, 17).getValue(5)));
        // Continues where readElement stopped, so it reads the float list written second: one
        // entry, 1.0.
        ListProp list = new ListProp(bb, hdr, t, new TrackDescriptor(), -1, 1);
        assertEquals("1 1.0", list.count() + " " + text(list.get(0)));

        // readElement's fallback node has no defaults: a set slot is written as Group writes it
        GroupNode plain = new GroupNode(45, null), group = new kk();
        // The same list object is placed in slot 2 of both nodes.
        plain.values[2] = group.values[2] = new ListProp(new kk());
        plain.setParent(null, 30);
        group.setParent(null, 30);
        BitBuffer a = new BitBuffer(4), b = new BitBuffer(4);
        plain.writeBody(a);
        group.writeBody(b);
        // The GroupNode made with code 45 must write exactly the bytes the kk node writes.
        assertEquals(hex(b.buffer, 4), hex(a.buffer, 4));
        // Slots that were never set stay null on the plain node.
        assertNull(plain.getValue(1));
    }

    @Test
    public void protocolErrors() {
        // Built against t before the loop; each unit is then parsed by its own MessageHandler,
        // must throw ProtocolError, and names itself in the failure message otherwise.
        new TrackDescriptor(new String[0], null, 1, hdr, t);
        // reserved subtypes, route from unknown node 9, reserved position mode 1, PROTO flag set
        String[] units = {"10", "50", "3240", "6088", "C040"};
        for (int i = 0; i < units.length; i++)
            try {
                new MessageHandler(hdr, t).parse(bytes(units[i]));
                fail(units[i]);
            } catch (ProtocolError expected) {
            }
    }
}
