/*
 * Double-buffers an ordered list of CanvasItems into an offscreen image and routes mouse input to
 * items that carry a ToolBehavior. render() rebuilds the buffer when needed, draws the backdrop
 * and every item into it, and requests a repaint; paint() copies the buffer to the screen,
 * stretched or clipped, and updates a frame-rate average. The AWT listener callbacks only queue
 * mouse events; processEvents() drains that queue, rescales coordinates when the buffer is
 * stretched, and dispatches each event through a four-state machine held in mouseState. Setters
 * and listeners pass changes on through the flags needsRebuild, viewChanged and itemsChanged,
 * which the next render() or processEvents() call acts on.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

public final class DocumentCanvas
    extends Canvas implements ComponentListener,
                              MouseListener,
                              MouseMotionListener,
                              KeyListener {

    /**
     * Dots per inch last read from the toolkit; updateResolution sets resolutionChanged only when
     * the toolkit reports a different value.
     */
    private int screenResolution = 72;
    private boolean resolutionChanged = true;
    /**
     * Set by componentHidden and cleared by componentShown; render returns at once while it is
     * set.
     */
    private volatile boolean hidden = false;

    /**
     * Items in paint order: index 0 is drawn first, and hit tests walk from the last index down,
     * so the item drawn on top wins.
     */
    private final Vector items;
    private boolean itemsChanged;
    /**
     * True when at least one item has a non-null behavior; recomputed by processEvents only after
     * itemsChanged was set.
     */
    private boolean hasHandlers;

    private Image buffer; // offscreen buffer
    /**
     * Set by addNotify, componentResized and componentShown, cleared by updateBuffer once a
     * non-empty buffer exists; render and paint rebuild while it is set.
     */
    public volatile boolean needsRebuild;
    private int bufferWidth, bufferHeight;

    public boolean fitToWindow;
    private int contentWidth, contentHeight;
    /**
     * Mirrors isFlagged() of the item only while exactly one item exists, and is treated like
     * fullSize when choosing how the buffer is sized and copied.
     */
    private boolean firstItemFlag;
    public boolean fullSize;
    /**
     * While scaled is true the buffer is sized to the content and stretched to the window;
     * mouseScale is window pixels per buffer pixel, used by processEvents to map mouse coordinates
     * back.
     */
    private boolean scaled;
    private float mouseScale;

    /**
     * Set by updateViewport; render then pushes viewX, viewY and viewScale to every item and
     * clears it.
     */
    private volatile boolean viewChanged;
    private float viewX, viewY,
        viewScale = 1;

    private volatile boolean usesScale = true;

    private Backdrop backdrop; // optional background

    private volatile boolean suspended = false;

    /**
     * True from the end of render until paint copies the buffer; isIdle reports its inverse.
     */
    private volatile boolean painting = false;

    private Rectangle clipBounds;

    /**
     * Frame-rate state: frameCount counts paints in the current sample, and the two arrays form a
     * ten-slot ring of per-sample frame counts and elapsed milliseconds.
     */
    public long lastFpsTime = System.currentTimeMillis();

    public int frameCount;
    public float fps;

    public int fpsIndex = 0;
    public int[] frameCounts = new int[10];
    public long[] frameTimes = new long[10];

    // 0 = idle, 1 = hovering over a tool, 2 = pressed on a tool,
    // 3 = pressed and dragged outside the tool
    private int mouseState = 0;
    private MouseEvent placeholderEvent = new MouseEvent(this, 499, 0L, 0, 0, 0, 0, false);

    private boolean cursorReady = true;

    /**
     * Filled by the listener callbacks and drained in arrival order by processEvents.
     */
    private Vector pendingEvents = new Vector();

    /**
     * Item and tool under interaction; set whenever mouseState leaves 0.
     */
    private CanvasItem activeItem;
    private ToolBehavior activeTool;

    /**
     * Cursor to restore; non-null only while processEvents shows the hand cursor.
     */
    private Cursor savedCursor;

    /**
     * The Vector starts with room for 8 items and grows by 8; the canvas listens to its own
     * component, key and mouse events.
     */
    public DocumentCanvas() {
        items = new Vector(8, 8);
        updateResolution();
        addComponentListener(this);
        addKeyListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * An index of -1 appends; any other index inserts there, shifting later items up so they paint
     * later. The new item gets the current viewport at once because render only pushes it when
     * viewChanged is set.
     */
    public final void addItem(CanvasItem item, int at) {
        if (at == -1)
            items.addElement(item);
        else
            items.insertElementAt(item, at);

        item.setViewport(viewX, viewY, viewScale,
                         fitToWindow && usesScale);

        itemsChanged = true;
    }

    public void addNotify() {
        super.addNotify();
        // The peer exists after super.addNotify, so the buffer is rebuilt on the next render or
        // paint.
        needsRebuild = true;
    }

    /**
     * Press while hovering (state 1): a hit on the hovered item calls enter() and moves to state
     * 2; a miss is handled like a move.
     */
    private void pressActiveTool(int x, int y) {
        // check item for hit
        if (hitTest(x, y, activeItem)) {
            activeTool.enter();
            mouseState = 2;
        }
        else {
            // start mouse hovering over other items
            dragActiveTool(x, y);
        }
    }

    private void dragActiveTool(int x, int y) {
        // track mouse movement over other items
        hoverItems(x, y);

        // ignore mouse movement unless hovering
        if (mouseState == 0) return;

        // check item for hit
        if (hitTest(x, y, activeItem)) {
        }
        else {
            // Pointer left the active item: the tool is released only if engaged, then the machine
            // returns to idle.
            if (activeTool.isEngaged())
                activeTool.release();

            activeTool = null;
            mouseState = 0;
        }
    }

    public void componentHidden(ComponentEvent e) {
        hidden = true;
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        needsRebuild = true;
    }

    public void componentShown(ComponentEvent e) {
        if (buffer == null)
            needsRebuild = true;
        hidden = false;
    }

    /**
     * Chooses buffer dimensions, reallocates the image only when they change, and refreshes the
     * viewport.
     */
    private final void updateBuffer() {
        int width, height;
        int myWidth = getSize().width;
        int myHeight = getSize().height;

        // Stretched mode needs fullSize or the first-item flag, plus either fit-to-window or the
        // flag with usesScale off, and a known content size.
        if ((fullSize || firstItemFlag) &&
            (fitToWindow || (!usesScale && firstItemFlag)) &&
            contentWidth > 0 && contentHeight > 0) {
            scaled = true;

            float scaleWidth = (float) myWidth / contentWidth;
            float scaleHeight = (float) myHeight / contentHeight;

            // The smaller ratio limits the fit. Example: window 800x600, content 400x400 gives 2
            // and 1.5, so the buffer is 533x400, mouseScale is 1.5 and a click at x 600 maps to
            // 400.
            if (scaleWidth < scaleHeight) {
                width = contentWidth;
                height = (int) (myHeight / scaleWidth);
                mouseScale = (float) myWidth / contentWidth;
            }
            else {
                width = (int) (myWidth / scaleHeight);
                height = contentHeight;
                mouseScale = (float) myHeight / contentHeight;
            }
        }
        else {
            scaled = false;
            width = myWidth;
            height = myHeight;
        }

        // Same dimensions keep the existing image and only refresh the viewport below.
        if (buffer == null || bufferWidth != width || bufferHeight != height) {
            bufferWidth = width;
            bufferHeight = height;

            if (bufferWidth > 0 && bufferHeight > 0) {
                if (bufferWidth != 0 && bufferHeight != 0) {
                    buffer = createImage(bufferWidth, bufferHeight);

                    if (backdrop != null)
                        backdrop.resize(bufferWidth, bufferHeight);
                }

                // Called after the image is assigned because updateViewport returns early without
                // a buffer.
                updateViewport();

                needsRebuild = false;
            }
            else {
                // A zero or negative size leaves no buffer; paint then returns early and render
                // draws nothing, with needsRebuild still set.
                buffer = null;
            }
        }
        else {
            needsRebuild = false;
            updateViewport();
        }
    }

    /**
     * Drag back onto the item after leaving it (state 3): a hit calls press() and returns to state
     * 2.
     */
    private void enterActiveTool(int x, int y) {
        activeTool.setViewport(0, 0, -1, -1);

        // check item for hit
        if (hitTest(x, y, activeItem)) {
            activeTool.press();
            mouseState = 2;
        }
    }

    private void leaveActiveTool(int x, int y) {
        activeTool.setViewport(0, 0, -1, -1);

        // Dragging off the pressed item releases the tool and enters state 3.
        if (!hitTest(x, y, activeItem)) {
            activeTool.release();
            mouseState = 3;
        }
    }

    // returns true if the first item's flag has changed
    private final boolean checkFirstItemChanged() {
        boolean flag = false;

        // only a single item can set the flag
        if (getItemCount() == 1) {
            CanvasItem firstItem = getItem(0);
            flag = firstItem.isFlagged();
        }

        boolean changedFlag = (flag != firstItemFlag);
        firstItemFlag = flag;

        return changedFlag;
    }

    /**
     * Mouse exited while hovering: release if engaged and go idle.
     */
    private void releaseActiveTool(int x, int y) {
        if (activeTool.isEngaged())
            activeTool.release();

        activeTool = null;
        mouseState = 0;
    }

    /**
     * A mask of -1 accepts every event; otherwise the event is kept only when its modifiers
     * include a masked bit.
     */
    private void queueEvent(MouseEvent e, int mask) {
        if (mask == -1 || (e.getModifiers() & mask) != 0) {
            pendingEvents.addElement(e);
        }
    }

    // handle initial mouse press
    private void pressNewItem(int x, int y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            CanvasItem item = getItem(i);

            // check items bounds first
            if (hitTest(x, y, item)) {
                if (item.behavior == null) {
                    return;
                }
                else if (item.behavior instanceof ToolBehavior) {
                    ToolBehavior tool = (ToolBehavior) item.behavior;

                    activeItem = item;
                    activeTool = tool;

                    // A fresh press calls press() then enter(), going straight to state 2.
                    tool.press();
                    tool.enter();

                    mouseState = 2;
                    return;
                }
                else {
                    for (Enumeration e = item.behavior.holders();
                         e.hasMoreElements(); ) {
                        BehaviorHolder holder = (BehaviorHolder) e.nextElement();
                        Behavior b = holder.getBehavior();
                        if (b instanceof ToolBehavior) {
                            ToolBehavior tool = (ToolBehavior) b;

                            activeItem = item;
                            activeTool = tool;

                            tool.press();
                            tool.enter();

                            mouseState = 2;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hover handling: the topmost hit item with a tool becomes active in state 1; press() is
     * called only when the tool differs from the current one.
     */
    private void hoverItems(int x, int y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            CanvasItem item = getItem(i);

            // check items bounds first
            if (hitTest(x, y, item)) {
                if (item.behavior == null) {
                    // Hovering an item with no behavior drops any active tool and returns to idle.
                    if (activeTool != null) {
                        if (activeTool.isEngaged())
                            activeTool.release();
                        activeTool = null;
                        mouseState = 0;
                    }
                    return;
                }
                else if (item.behavior instanceof ToolBehavior) {
                    ToolBehavior tool = (ToolBehavior) item.behavior;

                    // The previous tool is released only if it is engaged before switching.
                    if (activeTool != null && activeTool != tool &&
                        activeTool.isEngaged()) {
                        activeTool.release();
                    }

                    if (activeTool != tool)
                        tool.press();

                    activeItem = item;
                    activeTool = tool;

                    mouseState = 1;
                    return;
                }
                else {
                    // Behaviors that are not themselves tools are searched through their holders
                    // for the first ToolBehavior.
                    for (Enumeration e = item.behavior.holders();
                         e.hasMoreElements(); ) {
                        BehaviorHolder holder = (BehaviorHolder) e.nextElement();
                        Behavior b = holder.getBehavior();
                        if (b instanceof ToolBehavior) {
                            ToolBehavior tool = (ToolBehavior) b;

                            if (activeTool != null && activeTool != tool) {
                                activeTool.release();
                            }

                            if (activeTool != tool)
                                tool.press();

                            activeItem = item;
                            activeTool = tool;

                            mouseState = 1;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns to idle and empties the queue without calling any method on the active tool.
     */
    public final void clearPendingEvents() {
        mouseState = 0;
        pendingEvents.removeAllElements();
    }

    public final void updateResolution() {
        int res = getToolkit().getScreenResolution();

        if (res != screenResolution) {
            screenResolution = res;
            resolutionChanged = true;
        }
    }

    /**
     * Grows size to cover the largest item, rounding to nearest. Example: width 300 with viewScale
     * 2 under fit-to-window scaling counts as 150. Returns false when there are no items.
     */
    public final boolean measureItems(Dimension size) {
        int n = getItemCount();
        for (int i = 0; i < n; i++) {
            CanvasItem item = getItem(i);
            float w = item.width;
            float h = item.height;
            if (fitToWindow && usesScale) {
                w /= viewScale;
                h /= viewScale;
            }
            if (w > size.width) size.width = (int) (w + 0.5f);
            if (h > size.height) size.height = (int) (h + 0.5f);
        }

        return (n != 0);
    }

    public final CanvasItem getItem(int n) {
        return (CanvasItem) items.elementAt(n);
    }

    public final int getItemCount() {
        return items.size();
    }

    /**
     * Uses a fresh Graphics from the buffer as the hit-test context, so a buffer must exist; the
     * Graphics is disposed after each test.
     */
    private boolean hitTest(int x, int y, CanvasItem item) {
        boolean hit = false;

        Graphics g = buffer.getGraphics();
        if (g != null) {
            hit = item.hitTest(x, y, g);
            g.dispose();
        }

        return hit;
    }

    public boolean isIdle() {
        return !painting;
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Clicks, presses and releases are queued only when BUTTON1_MASK is in the modifiers; moves,
     * drags, enters and exits are always queued.
     */
    public void mouseClicked(MouseEvent e) {
        queueEvent(e, MouseEvent.BUTTON1_MASK);
    }

    public void mouseDragged(MouseEvent e) {
        queueEvent(e, -1);
    }

    public void mouseEntered(MouseEvent e) {
        queueEvent(e, -1);
    }

    public void mouseExited(MouseEvent e) {
        queueEvent(e, -1);
    }

    public void mouseMoved(MouseEvent e) {
        queueEvent(e, -1);
    }

    public void mousePressed(MouseEvent e) {
        queueEvent(e, MouseEvent.BUTTON1_MASK);
    }

    public void mouseReleased(MouseEvent e) {
        queueEvent(e, MouseEvent.BUTTON1_MASK);
    }

    /**
     * True while a rebuild or a viewport push is still outstanding.
     */
    public boolean needsRepaint() {
        return (needsRebuild || viewChanged);
    }

    /**
     * Synchronized on this like render, so the buffer is never copied while render draws into it.
     */
    public synchronized void paint(Graphics g) {
        if (suspended || buffer == null)
            return;

        if (needsRebuild)
            updateBuffer();

        // In stretched mode the whole buffer is scaled to the window; otherwise only the clip
        // rectangle is copied 1:1.
        if (fullSize || firstItemFlag) {
            g.drawImage(buffer, 0, 0, getSize().width, getSize().height,
                        this);
        }
        else {
            clipBounds = g.getClipBounds();

            int x1 = clipBounds.x;
            int y1 = clipBounds.y;
            int x2 = clipBounds.x + clipBounds.width;
            int y2 = clipBounds.y + clipBounds.height;

            g.drawImage(buffer, x1, y1, x2, y2, x1, y1, x2, y2,
                        this);
        }

        painting = false;

        // frame rate stuff
        frameCount++;
        long time = System.currentTimeMillis();
        // A sample closes once at least 1000 ms have passed; the fps value averages all ten slots,
        // and unfilled slots add zero to both sums.
        if (time - lastFpsTime >= 1000) {
            frameCounts[fpsIndex] = frameCount;
            frameTimes[fpsIndex] = (time - lastFpsTime);

            fpsIndex++;
            if (fpsIndex >= 10)
                fpsIndex = 0;

            int totalFrames = 0;
            long totalTime = 0;
            for (int i = 0; i < 10; i++) {
                totalFrames += frameCounts[i];
                totalTime += frameTimes[i];
            }

            fps = totalFrames / (totalTime / 1000f);
            // Truncates to one decimal: 29.97 becomes 29.9.
            fps = (int) (fps * 10) / 10f;

            frameCount = 0;
            lastFpsTime = time;
        }
    }

    /**
     * Under fit-to-window, stretched mode resizes the buffer, while view scaling only recomputes
     * the viewport.
     */
    public synchronized void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        if (fitToWindow) {
            if (fullSize || firstItemFlag)
                updateBuffer();
            else if (usesScale)
                updateViewport();
        }
    }

    /**
     * Recomputes hasHandlers after item changes, drains the queue and sets the cursor for the
     * resulting state.
     */
    public final void processEvents() {
        if (itemsChanged) {
            hasHandlers = false;
            int n = getItemCount();
            for (int i = 0; i < n && !hasHandlers; i++)
                hasHandlers = (getItem(i).behavior != null);
            itemsChanged = false;
        }

        // With no handlers and no interaction in progress, queued events are dropped unprocessed.
        if (!hasHandlers && mouseState == 0)
            pendingEvents.removeAllElements();

        while (!pendingEvents.isEmpty()) {
            MouseEvent event = null;

            // The head is read and removed under the Vector's lock as one step.
            synchronized (pendingEvents) {
                event = (MouseEvent) pendingEvents.firstElement();
                pendingEvents.removeElementAt(0);
            }

            int x = event.getX();
            int y = event.getY();

            if (scaled) {
                x = (int) (x / mouseScale);
                y = (int) (y / mouseScale);
            }

            // States: 0 idle, 1 hovering a tool, 2 pressed on it, 3 pressed and dragged off it.
            // Any event a state does not list is ignored.
            switch (mouseState) {
            // normal state
            case 0:
                switch (event.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    pressNewItem(x, y);
                    break;

                case MouseEvent.MOUSE_MOVED:
                    hoverItems(x, y);
                    break;
                }
                break;

            // hovering over active tool
            case 1:
                switch (event.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    pressActiveTool(x, y);
                    break;

                case MouseEvent.MOUSE_MOVED:
                    dragActiveTool(x, y);
                    break;

                case MouseEvent.MOUSE_EXITED:
                    releaseActiveTool(x, y);
                    break;
                }
                break;

            // mouse pressed over active tool
            case 2:
                switch (event.getID()) {
                case MouseEvent.MOUSE_RELEASED:
                    resumeActiveTool(x, y);
                    break;

                case MouseEvent.MOUSE_DRAGGED:
                    leaveActiveTool(x, y);
                    break;
                }
                break;

            // mouse pressed and dragged outside active tool
            case 3:
                switch (event.getID()) {
                case MouseEvent.MOUSE_RELEASED:
                    finishActiveTool(x, y);
                    break;

                case MouseEvent.MOUSE_DRAGGED:
                    enterActiveTool(x, y);
                    break;
                }
                break;
            }
        }

        // A hand cursor is shown while any interaction is active; the previous cursor is saved
        // once and restored on return to idle.
        if (mouseState == 0) {
            if (savedCursor != null) {
                setCursor(savedCursor);
                savedCursor = null;
            }
        }
        else {
            if (savedCursor == null) {
                savedCursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        }

        cursorReady = true;
    }

    public final void refreshItems() {
        int n = getItemCount();
        for (int i = 0; i < n; i++)
            getItem(i).invalidate();
    }

    /**
     * hasHandlers is recomputed on the next processEvents.
     */
    public final void clearItems() {
        items.removeAllElements();
        itemsChanged = true;
    }

    public final synchronized void render() {
        if (hidden)
            return;

        // A flag change switches between stretched and 1:1 buffers, so it forces a rebuild.
        boolean flagChanged = checkFirstItemChanged();
        if (buffer == null || needsRebuild || flagChanged) {
            updateBuffer();
        }

        if (buffer != null) {
            Graphics g = buffer.getGraphics();
            if (g != null) {
                if (backdrop != null)
                    backdrop.draw(g);

                int n = getItemCount();
                for (int i = 0; i < n; i++) {
                    CanvasItem item = getItem(i);
                    // The viewport is pushed only when it changed since the last render.
                    if (viewChanged)
                        item.setViewport(viewX, viewY, viewScale,
                                         fitToWindow && usesScale);
                    item.paint(g);
                }
                viewChanged = false;

                g.dispose();
                // painting stays true until paint runs; in 1:1 mode only the buffer's area is
                // repainted.
                painting = true;

                if (fullSize || firstItemFlag)
                    repaint();
                else
                    repaint(0, 0, bufferWidth, bufferHeight);
            }
        }
    }

    public final void setBackdrop(Backdrop b) {
        backdrop = b;
        // Sized to the current buffer at once; before any buffer exists both dimensions are 0.
        // null removes the background.
        if (backdrop != null)
            backdrop.resize(bufferWidth, bufferHeight);
    }

    /**
     * Switching modes always recomputes the viewport, which does nothing while there is no buffer.
     */
    public synchronized void setUsesScale(boolean mode) {
        usesScale = mode;
        updateViewport();
    }

    /**
     * No work when the mode is unchanged; stretched mode needs a new buffer size, view scaling
     * only a new viewport.
     */
    public synchronized void setFitToWindow(boolean mode) {
        if (fitToWindow != mode) {
            fitToWindow = mode;
            if (fullSize || firstItemFlag)
                updateBuffer();
            else if (usesScale)
                updateViewport();
        }
    }

    /**
     * With scaling, viewX and viewY are the buffer centre in content units. Example: buffer
     * 800x600, content 400x300 gives viewScale 2, viewX 200, viewY 150.
     */
    private final void updateViewport() {
        if (buffer == null)
            return;

        if (usesScale) {
            viewScale = 1;
            if (!fullSize && !firstItemFlag && fitToWindow &&
                contentWidth > 0 && contentHeight > 0)
                viewScale = Math.min((float) bufferWidth / contentWidth,
                                     (float) bufferHeight / contentHeight);
        }
        else {
            // Without scaling the values come from the buffer alone: 800x600 gives viewScale 400,
            // viewX 1 and viewY 0.75.
            viewScale = bufferWidth / 2f;
        }

        if (!usesScale) {
            viewX = 1;
            viewY = (float) bufferHeight / bufferWidth;
        }
        else {
            viewX = bufferWidth / (2 * viewScale);
            viewY = bufferHeight / (2 * viewScale);
        }

        viewChanged = true;
    }

    /**
     * When the first-item flag is set the buffer is already stretched, so toggling fullSize does
     * not rebuild it.
     */
    public synchronized void setFullSize(boolean mode) {
        if (fullSize != mode) {
            fullSize = mode;

            if (!firstItemFlag)
                updateBuffer();
        }
    }

    /**
     * Release after dragging off the item: the tool is suspended and dropped, and hoverItems then
     * picks up whatever lies under the pointer.
     */
    private void finishActiveTool(int x, int y) {
        activeTool.suspend();
        activeTool = null;
        mouseState = 0;

        hoverItems(x, y);
    }

    /**
     * Release over the item: the tool is suspended but kept, back in state 1; hoverItems does not
     * call press() again on the same tool.
     */
    private void resumeActiveTool(int x, int y) {
        activeTool.suspend();
        mouseState = 1;

        hoverItems(x, y);
    }

    /**
     * Calls paint directly instead of the default update, which clears the background first.
     */
    public void update(Graphics g) {
        paint(g);
    }
}
