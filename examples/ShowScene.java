/*
 * Encodes a small scene, decodes it again through a SessionHandler and shows it in an AWT window.
 * main builds the node values and writes them with the shared Options and node table into one
 * BitBuffer, then hands the bytes to the session as one page. The decoded segments are replayed
 * into Player, whose scene replacement callback stores the new root in the static field. A
 * ViewManager draws that root by walking it through the ViewHost post callback, and main redraws
 * every 40 ms until the window is closed.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import unnamed.*;

/**
 * Builds a small scene with the library's node classes, codes it as a scene replacement, feeds the
 * bytes as one access unit to a SessionHandler, replays the decoded commands and shows the scene.
 * Usage: java -cp target/classes examples/ShowScene.java [text]
 */
public class ShowScene {
    /**
     * Shared by Player, the ViewHost and main; it stays null if no scene replacement is replayed,
     * and post then does nothing.
     */
    static BehaviorHolder root;

    /** The player's part of replay: print each command and keep the new scene root. */
    static class Player implements Event {
        public void colored(int nodeId, int mode, int position, BehaviorHolder node, long ts) { System.out.println("insert node into " + nodeId); }
        public void singleValue(int nodeId) { System.out.println("delete node " + nodeId); }
        public void named(int nodeId, GroupNode node, long ts) { System.out.println("replace node " + nodeId); }
        public void indexed(int nodeId, int field, Element value, long ts) { System.out.println("replace field " + nodeId + "." + field); }
        public void textBounds(int nodeId, int field, int mode, int position, Element value, long ts) { System.out.println("insert value into " + nodeId + "." + field); }
        public void bounds(int nodeId, int field, int mode, int position) { System.out.println("delete value of " + nodeId + "." + field); }
        public void altTextBounds(int nodeId, int field, int mode, int position, Element value, long ts) { System.out.println("replace value of " + nodeId + "." + field); }
        public void reference(int outNode, int outField, int inNode, int inField) { System.out.println("add route"); }
        public void attachedReference(int outNode, int outField, int inNode, int inField, int routeId) { System.out.println("add route " + routeId); }
        public void altSingleValue(int routeId) { System.out.println("delete route " + routeId); }
        public void indexedReference(int routeId, int outNode, int outField, int inNode, int inField) { System.out.println("replace route " + routeId); }
        public void referenceArray(BehaviorHolder scene, long ts) {
            System.out.println("replace scene: " + scene.getBehavior().getClass().getName());
            root = scene;
        }
    }

    public static void main(String[] args) throws Exception {
        Options options = new Options();
        // Node ids are coded in 5 bits here, so they must fit 0 to 31.
        options.idBits = 5;
        // Maps node ids to their GroupNode. The same instance goes to the writer and the session,
        // so both sides resolve ids alike.
        Hashtable table = new Hashtable();

        // Group{ Background2D(dark blue), Shape{ Appearance{ Material2D(yellow) }, Text(FontStyle 40) } }
        ka background = new ka();
        background.values[1] = new ColorProp(0.1F, 0.1F, 0.4F);
        by appearance = new by();
        appearance.values[0] = new SceneDescriptor(new float[] {1, 1, 0}, true, 0);
        FontDescriptor font = new FontDescriptor("SANS", "BOLD", new String[] {"MIDDLE", "MIDDLE"}, 40);
        b0 shape = new b0();
        shape.values[0] = appearance;
        // The text is the first program argument, or Hello when none is given.
        shape.values[1] = new TrackDescriptor(new String[] {args.length > 0 ? args[0] : "Hello"}, font, 1, options, table);
        kk group = new kk();
        ListProp children = new ListProp(background);
        children.add(shape);
        group.values[2] = children;

        // One access unit: the scene replacement and a clear continue bit.
        BitBuffer unit = new BitBuffer(256);
        new RootBlock(group).write(unit, options, table);
        unit.writeBoolean(false);

        // A one-slot array lets the anonymous SessionConfig store the handler it is given. If
        // register is never called, the loop below throws NullPointerException.
        final MessageHandler[] handler = new MessageHandler[1];
        SessionHandler session = new SessionHandler(new Channel() {}, new Context() {}, new SessionConfig() {
            public void register(Options o, MessageHandler h) { handler[0] = h; }
        }, options, table);
        session.handleMessage(new OggPage(unit.buffer, unit.getBytePosition() + 1, 0, 1));
        Player player = new Player();
        // Each decoded segment is replayed in order, and a scene replacement reaches
        // Player.referenceArray, which sets root.
        for (int i = 0; i < handler[0].segments.size(); i++)
            ReaderFactory.createFor((Segment) handler[0].segments.elementAt(i), 0).process(player);

        final ViewManager views = new ViewManager();
        views.layoutManager = new ViewHost() {
            // Called by the view manager; each call walks the current root with a new
            // Updates.Params.
            public void post(UpdateListener listener, int kinds, int flags, int phase, long time) {
                if (root != null)
                    root.dispatch(listener, kinds, flags, phase, new Updates.Params(), true, null, time, null);
            }
            public void resize(int width, int height) {}
        };
        views.layoutManager.fixedSize = true;
        final Frame frame = new Frame("ShowScene");
        views.renderer.setPreferredSize(new Dimension(320, 160));
        frame.add(views.renderer);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            // Disposing makes isDisplayable false, which ends the redraw loop below.
            public void windowClosing(WindowEvent e) { frame.dispose(); }
        });
        frame.setVisible(true);
        views.replaceRoot(root);
        while (frame.isDisplayable()) {
            views.update(false);
            // A 40 ms pause gives about 25 updates a second.
            Thread.sleep(40);
        }
    }
}
