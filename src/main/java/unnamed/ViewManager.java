/*
 * Keeps element views, reference bindings and a stack of activities for a document canvas, and
 * turns change notifications into canvas work. Each element node gets a view whose class is chosen
 * by matching the node's behavior against classes loaded by name, and each reference node gets a
 * binding. The listener callbacks and mark methods only set flags; update reads those flags to
 * decide whether to rebuild, refresh, lay out, resize and render, then clears them all. Passes
 * posted to the host or dispatched to an element come back through onUpdate, whose phases attach,
 * detach, add canvas items and update them in order.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Maps scene graph nodes to views and bindings, and drives their
 * layout and repaint on the document canvas.
 */
public final class ViewManager implements BehaviorListener, UpdateListener
{

    /**
     * Ordered list of activities whose first element is the top; when it is empty, peek falls back
     * to a private root activity with its own backdrop, so callers get that root rather than
     * nothing.
     */
    private final class ViewStack
    {
        
        /**
         * Moves the activity to the top. An activity already on top is left alone; otherwise any
         * earlier copy is removed first, so an activity is never listed twice. For a stack of B
         * then A, pushing A gives A then B.
         */
        public void push(Activity activity) {
            if (activities.size() > 0) {
                Activity top = (Activity) activities.firstElement();
                if (top != activity) {
                    activities.removeElement(activity);
                    activities.insertElementAt(activity, 0);
                }
            }
            else {
                activities.insertElementAt(activity, 0);
            }
        }

        public void clear() {  
            activities.removeAllElements();
        }

        // ----------------------------------------------------------------
        
        public Activity peek() {
            Activity activity;
            if (activities.size() > 0) {
                activity = (Activity) activities.firstElement();
            }
            else {
                activity = root;
            }
            
            return activity;
        }
        
        // ----------------------------------------------------------------
        
        public boolean remove(Activity activity) {
            // Removes the activity wherever it is, but returns true only when it was the top,
            // which is when the activity shown on the canvas changes. For A then B, removing B
            // returns false and leaves A.
            boolean removed = false;
        
            if (activities.size() > 0) {
                removed = activities.firstElement() == activity;
                activities.removeElement(activity);
                activities.size();
            }
            
            return removed;
        }
        
        // ----------------------------------------------------------------
        
        public Activity root;
        public Vector activities;
        
        {
            // Capacity 4, growing by 4. The fallback root gets its backdrop here, so
            // peek().attachment can be used before any activity is pushed.
            activities = new Vector(4, 4);
            root = new Activity();
            root.attachment = new Backdrop(root);
        }

        // ----------------------------------------------------------------
    }
    
    // Behavior classes and the view classes created for them, loaded by name
    private static Class l0, l2, l3, l4, l5, l6, l7, l8, l9, ma, mb, mc, md, me, mf, mg;
    
    static {
        // Each lookup is separate, so a class that fails to load only leaves its own field null;
        // attachElement skips a pair whose first class is null, and a null second class yields no
        // view.
        try { l0 = Class.forName("l0"); } catch (Exception nf) {}
        try { l2 = Class.forName("l2"); } catch (Exception nf) {}
        try { l3 = Class.forName("l3"); } catch (Exception nf) {}
        try { l4 = Class.forName("l4"); } catch (Exception nf) {}
        try { l5 = Class.forName("l5"); } catch (Exception nf) {}
        try { l6 = Class.forName("l6"); } catch (Exception nf) {}
        try { l7 = Class.forName("unnamed.l7"); } catch (Exception nf) {}
        try { l8 = Class.forName("unnamed.l8"); } catch (Exception nf) {}
        try { l9 = Class.forName("l9"); } catch (Exception nf) {}
        try { ma = Class.forName("ma"); } catch (Exception nf) {}
        try { mb = Class.forName("mb"); } catch (Exception nf) {}
        try { mc = Class.forName("mc"); } catch (Exception nf) {}
        try { md = Class.forName("md"); } catch (Exception nf) {}
        try { me = Class.forName("me"); } catch (Exception nf) {}
        try { mf = Class.forName("mf"); } catch (Exception nf) {}
        try { mg = Class.forName("mg"); } catch (Exception nf) {}
    }
    
    /**
     * Constructs the ViewManager and hands the root backdrop to the canvas.
     */
    public ViewManager() {
        // Field initializers run before this body, so viewStack is empty here and peek returns its
        // fallback root, whose backdrop the canvas shows until an activity is pushed.
        this.renderer = new DocumentCanvas();
        this.renderer.setBackdrop((Backdrop) viewStack.peek().attachment);
    }
    
    public void attachElement(ElementNode element) {
        ElementView view = null;

        ElementBehavior behavior = element.behaviorRef.value;
        ElementData data = element.dataRef.value;
        
        Document document = data != null ? data.documentRef.value : null;
        
        // The first matching test wins, in the order listed: a behavior that is an instance of l0
        // gets an l2 view, l3 gets l4, l5 gets l6, l7 gets l8, l9 gets ma, mb gets mc, md gets me
        // and mf gets mg. A null behavior or no match gives no view.
        if (behavior != null) {
            Class viewClass = null;
            if (l0 != null && l0.isInstance(behavior)) {
                viewClass = l2;
            }
            else if (l3 != null && l3.isInstance(behavior)) {
                viewClass = l4;
            }
            else if (l5 != null && l5.isInstance(behavior)) {
                viewClass = l6;
            }
            else if (l7 != null && l7.isInstance(behavior)) {
                viewClass = l8;
            }
            else if (l9 != null && l9.isInstance(behavior)) {
                viewClass = ma;
            }
            else if (mb != null && mb.isInstance(behavior)) {
                viewClass = mc;
            }
            else if (md != null && md.isInstance(behavior)) {
                viewClass = me;
            }
            else if (mf != null && mf.isInstance(behavior)) {
                viewClass = mg;
            }
            
            if (viewClass != null) {
                // Any exception from construction or attach discards the view, so the element
                // stays without an attachment and no canvas item is ever made for it.
                try {
                    view = (ElementView) viewClass.newInstance();
                    view.attach(element);
                }
                catch (Exception ex) { view = null; }
            }
        }
        
        // Only views that were created and attached enter viewList, which the pending checks and
        // setBusy walk.
        if (view != null) {
            element.attachment = view;
            viewList.addElement(view);
        }
    }
    
    public void attachReference(ReferenceNode reference) {
        Binding binding = null;

        Description description = reference.descriptionRef.value;
        
        // Both description kinds get the same kind of binding; a null description or any other
        // kind gets none, leaving the node without an attachment.
        if (description != null) {
            if (description instanceof PrimaryDescription) {
                binding = new ReferenceBinding(reference);
            }
            else if (description instanceof SecondaryDescription) {
                binding = new ReferenceBinding(reference);
            }
        }
        
        if (binding != null) {
            reference.attachment = binding;
            bindingList.addElement(binding);
        }
    }
    
    /**
     * Drops the element's current view, builds a new one from its present behavior, and sets
     * structureChanged so the next update clears and rebuilds every canvas item instead of
     * updating them in place.
     */
    public void detachElement(ElementNode element) {
        ElementView view = (ElementView) element.attachment;
        if (view != null) {
            viewList.removeElement(view);
            element.attachment = null;
        }
        
        attachElement(element);
        structureChanged = true;
    }

    public void flushPending() {
        final Enumeration enumeration = bindingList.elements();
        while (enumeration.hasMoreElements()) {
            Binding binding = (Binding) enumeration.nextElement();
            binding.flush();
        }
    }
    
    public void notifyBindings() {
        final Enumeration enumeration = bindingList.elements();
        while (enumeration.hasMoreElements()) {
            Binding binding = (Binding) enumeration.nextElement();
            binding.notifyChanged();
        }
    }
    
    public void detachAll() {
        // Deactivates every binding; update calls this only for a forced update, just before
        // flushing them.
        final Enumeration enumeration = bindingList.elements();
        while (enumeration.hasMoreElements()) {
            Binding binding = (Binding) enumeration.nextElement();
            binding.setActive(false);
        }
    }
    
    public void scheduleUpdate(boolean forced) {
        // A forced request posts phase 2, which adds canvas items afresh; otherwise it posts phase
        // 3, which updates the existing items in order.
        layoutManager.post(this, 
            12, 67, 
            forced ? 2 : 3, 0L);
    }

    public void onUpdate(
        Object source, int event, int phase, Updates.Params parameters, boolean visible, UpdateRegion tool) 
    {
        // phase: 0 attach, 1 detach, 2 add canvas items, 3 update items. Event
        // bits: 4 element, 8 reference, 0x10 activity.
        switch (phase) {
            // The bits are tested in order, so an event with the 4 bit set is handled only as an
            // element. An activity always gets a new backdrop, but only the first one after
            // construction or replaceRoot is pushed onto the stack.
            case 0: {
                if ((event & 4) != 0) {
                    attachElement((ElementNode) source);
                }
                else if ((event & 8) != 0) {
                    if (source instanceof ReferenceNode) {
                        attachReference((ReferenceNode) source);
                    }
                }
                else if ((event & 0x10) != 0 && source instanceof Activity) {
                    ((AttachableNode) source).attachment = new Backdrop((Activity) source);
                    if (!rootAttached) {
                        rootAttached = true;
                        viewStack.push((Activity) source);
                    }
                }
                break;
            }
            case 1: {
                if ((event & 4) != 0) {
                    // The view is released without being rebuilt, unlike in detachElement, and no
                    // flag is set.
                    final ElementView view = (ElementView) ((ElementNode) source).attachment;
                    if (view != null) {
                        ((ElementNode) source).attachment = null;
                        viewList.removeElement(view);
                    }
                }
                else if ((event & 8) != 0) {
                    if (source instanceof ReferenceNode) {
                        final Binding binding = (Binding) ((AttachableNode) source).attachment;
                        ((AttachableNode) source).attachment = null;
                        // A reference node that never got a binding has none to release.
                        if (binding != null) {
                            binding.release();
                            bindingList.removeElement(binding);
                        }
                    }
                }
                else if ((event & 0x10) != 0 && source instanceof Activity) {
                    // nodeAdded is set when the removed activity was the top, so the next update
                    // hands the new top's backdrop to the canvas.
                    nodeAdded |= viewStack.remove((Activity) source);
                }
                break;
            }
            case 2: {
                // Only visible elements get a canvas item, and only if they have a view; a
                // reference's binding is enabled or disabled to match visibility.
                if ((event & 4) != 0) {
                    if (visible) {
                        attachView((ElementNode) source, parameters, tool);
                    }
                }
                else if ((event & 8) != 0 && source instanceof ReferenceNode) {
                    final Binding binding = (Binding) ((AttachableNode) source).attachment;
                    if (binding != null)
                        binding.setEnabled(visible);
                }
                
                break;
            }
            case 3: {
                // Items are matched to elements by position: itemIndex, reset to 0 by update,
                // advances once per visible element with a view, so this pass must visit elements
                // in the same order as the phase 2 pass that added the items. With three such
                // elements, they update items 0, 1 and 2.
                if ((event & 4) != 0 && visible && ((ElementNode) source).attachment != null) {
                    renderer.getItem(itemIndex++).update(parameters);
                }
                break;
            }
        }
    }
    
    public void reset() {
        renderer.clearPendingEvents();
    }
    
    public void update(boolean forced) {
        boolean needsRepaint = false;

        // A forced update deactivates and flushes every binding before anything else.
        if (forced) {
            detachAll();
            flushPending();
        }

        // Structural changes discard all canvas items and rebuild them through a phase 2 pass;
        // bindings are notified before the pass and flushed after it.
        if (layoutPending || structureChanged || nodeRemoved) {
            renderer.clearItems();
            
            notifyBindings();
            scheduleUpdate(true);
            flushPending();
            
            needsRepaint = true;
        }
        else if (nodeMoved || dirty) {
            itemIndex = 0;
            scheduleUpdate(false);
            
            if (nodeMoved) {
                needsRepaint = true;
            }
        }

        boolean needsLayout = false;
        boolean layoutRequired = 
            fullRelayout 
                || forced
                || hasPendingNodes()
                || relayout;

        // Any of these refreshes the canvas items; views are marked busy only for a relayout
        // request.
        if (layoutRequired) {
            setBusy(relayout);
            renderer.refreshItems();
            needsLayout = true;
            needsRepaint = true;
        }

        // Because relayout makes layoutRequired true, this condition reduces to relayout being
        // false: pending children are checked on every update except one with a relayout request.
        if (!needsLayout || (needsLayout && !relayout)) {
            if (hasPendingChildren()) {
                needsRepaint = true;
            }
        }
        
        // The top activity's backdrop, or the fallback root's when the stack is empty.
        final Backdrop backdrop = (Backdrop) viewStack.peek().attachment;
        if (forced && backdrop.needsRefresh()) {
            needsRepaint = true;
        }

        if (backdrop.isChanged()) {
            needsRepaint = true;
        }

        // After the top activity changes, the canvas gets its backdrop and marks it current.
        if (rootChanged || nodeAdded) {
            renderer.setBackdrop(backdrop);
            backdrop.setCurrent(true);
            
            needsRepaint = true;
        }
        
        // This runs after the block above, so when the top is focused but not selected,
        // setCurrent(false) replaces the true just set.
        if (focusGained || selected) {
            backdrop.setCurrent(selected);
            needsRepaint = true;
        }
        
        if (needsRepaint || renderer.needsRepaint()) {
            // Resize the host to the content unless its size is fixed
            if (!layoutManager.fixedSize && (useBounds || hasFocus())) {
                // Only a successful measure with both sides above zero resizes the host; for
                // example, 0 by 300 leaves the size unchanged.
                final Dimension extent = new Dimension(0, 0);
                if (renderer.measureItems(extent)) {
                    if (extent.width > 0 && extent.height > 0) {
                        layoutManager.resize(extent.width, extent.height);
                    }
                }
            }
            
            renderer.render();
        }
        
        // Every request flag is cleared whether or not it caused work, so each notification is
        // acted on by one update only.
        layoutPending = false;
        
        structureChanged = false;
        nodeRemoved = false;
        nodeMoved = false;
        
        fullRelayout = false;
        relayout = false;
        
        pendingEvent = false;
        dirty = false;
        pendingAction = false;
        
        rootChanged = false;
        nodeAdded = false;
        focusGained = false;
        selected = false;
    }
    
    public void sendLayout(BehaviorHolder element, int phase) {    
        // 0xc | 0x10 sets the 4, 8 and 0x10 bits that onUpdate tests. With no element the request
        // goes to the host; otherwise it is dispatched to the element with fresh parameters.
        final int code = 0xc | 0x10;
        if (element == null) {
            layoutManager.post(this, code, 17, phase, 0L);
        }
        else {
            element.dispatch(this, code, 17, phase, 
                new Updates.Params(), true, null, 0L, null);
        }
    }

    public void attachView(ElementNode element, Updates.Params parameters, UpdateRegion tool) {    
        final ElementView view = (ElementView) element.attachment;
        // Elements without a view get no item, matching the check in phase 3 that keeps itemIndex
        // in step with the items.
        if (view != null) {
            CanvasItem item = new CanvasItem(view, parameters, tool);
            view.setShown(true);
            renderer.addItem(item, -1);
        }
    }

    public void replaceRoot(BehaviorHolder element) {
        // Clearing rootAttached lets the first activity attached in the coming pass become the
        // stack's only entry; until then peek returns the fallback root. rootChanged makes the
        // next update install that backdrop, and layoutPending makes it rebuild all items.
        rootAttached = false;
        layoutPending = true;
        
        viewStack.clear();
        rootChanged = true;
        
        sendLayout(element, 0);
    }

    // ----------------------------------------------------------------------
    
    public void setSize(int width, int height) {
        renderer.setContentSize(width, height);
    }

    public void setRelayout(boolean fit) {
        // useBounds also lets update resize the host to the measured content.
        useBounds = fit;
        renderer.setFitToWindow(fit);
    }

    public void setEnabledFlag(boolean value) {
        renderer.setFullSize(value);
    }

    public void setCanvasFlag(boolean value) {
        renderer.setUsesScale(value);
    }

    public void requestLayout(BehaviorHolder root) {
        // layoutPending makes the next update clear and rebuild all canvas items.
        layoutPending = true;
        sendLayout(root, 1);
    }

    public void onNodeAdded(Behavior object) {
        final Activity activity = (Activity) object;
        // Active activities go on top; inactive ones are removed, and set nodeAdded only if the
        // removed one was on top. A flag already set stays until the next update.
        if (activity.state.isActive()) {
            viewStack.push(activity);
            nodeAdded = true;
        }
        else {
            nodeAdded |= viewStack.remove(activity);
        }
    }

    public void onNodeRemoved(Behavior object) {
        // Only records the change; the next update clears and rebuilds the canvas items.
        nodeRemoved = true;
    }

    public void onNodeMoved(Behavior object) {
        // The next update handles this by updating items in place and repainting.
        nodeMoved = true;
    }

    public void onNodeFocused(Behavior object) {
        final Activity activity = (Activity) object;
        // Focus on any activity other than the top one is ignored.
        if (activity == viewStack.peek()) {
            focusGained = true;
        }
    }

    public void onNodeChanged(Behavior object) {
        // Only records the change; the next update rebuilds all canvas items.
        structureChanged = true;
    }

    public void onNodeSelected(Behavior object) {
        final Activity activity = (Activity) object;
        // Selection of any activity other than the top one is ignored; the next update then passes
        // true to the top backdrop's setCurrent.
        if (activity == viewStack.peek()) {
            selected = true;
        }
    }

    public float getScale() {
        return renderer.fps;
    }

    public boolean isVisibleRoot() {
        return renderer.fullSize;
    }

    public boolean hasPendingChildren() {
        boolean pending = false;
        
        final Enumeration enumeration = viewList.elements();
        while (enumeration.hasMoreElements()) {
            final ElementView view = (ElementView) enumeration.nextElement();
            // |= keeps asking every view instead of stopping at the first pending one; an empty
            // list gives false.
            pending |= view.hasPendingChildren();
        }

        return pending;
    }
    
    public boolean hasPendingNodes() {
        boolean pending = false;
        
        final Enumeration enumeration = viewList.elements();
        while (enumeration.hasMoreElements()) {
            final ElementView view = (ElementView) enumeration.nextElement();
            // Every view is asked, as in hasPendingChildren; any pending view makes the next
            // update refresh and lay out the items.
            pending |= view.hasPendingNodes();
        }

        return pending;
    }
    
    public void markDirty() {
        // The next update keeps the items and refreshes them in place without rebuilding.
        dirty = true;
    }
    
    public void markAllDirty() {
        // Makes the next update refresh and lay out the canvas items.
        fullRelayout = true;
    }
    
    // ----------------------------------------------------------------------
    
    public void markRelayout() {
        // Makes the next update lay out items with every view marked busy, and skips the
        // pending-children check.
        relayout = true;        
    }
    
    public void setRoot(BehaviorHolder root) {
        layoutPending = true;
        
        // A detached root clears all views and posts the pass to the host instead of dispatching
        // it to the root.
        if (root instanceof DetachedHolder) {
            viewList.removeAllElements();
            sendLayout(null, 0);
        }
        else {
            sendLayout(root, 0);
        }

        // The two leaf types skip the full relayout; any other root forces one on the next update.
        if (root instanceof LeafNodeA || root instanceof PlainLeafNode) {
        }
        else {
            fullRelayout = true;
        }
    }
    
    public void setBusy(boolean value) {

        final Enumeration enumeration = viewList.elements();
        
        while (enumeration.hasMoreElements()) {
            final ElementView view = (ElementView) enumeration.nextElement();
            view.setBusy(value);
        }
    }

    public void layoutAll() {
        renderer.processEvents();
    }
    
    public boolean hasFocus() {
        // True only when the canvas holds exactly one item and that item fits its content; with
        // zero or two items it is false.
        return renderer.getItemCount() == 1 
            ? renderer.getItem(0).fitsContent()
            : false;
    }

    public boolean isLocked() {
        return renderer.isIdle();
    }

    public boolean isValid() {
        return renderer.needsRepaint();
    }

    public boolean isDirty() {
        return renderer.fitToWindow;
    }

    // ----------------------------------------------------------------------

    private final Vector viewList = new Vector();
    /**
     * Bindings in attach order; a binding leaves this list only when its reference node is
     * detached in phase 1.
     */
    private final Vector bindingList = new Vector();
    private final ViewStack viewStack = new ViewStack();
    
    // Canvas
    public DocumentCanvas renderer;
    public ViewHost layoutManager;

    // Requested actions
    private boolean layoutPending;
    /**
     * Position of the next canvas item to update in a phase 3 pass.
     */
    private int itemIndex;
    
    private boolean structureChanged;
    private boolean nodeRemoved;
    private boolean nodeMoved;
    
    private boolean fullRelayout;
    private boolean relayout;
    
    private boolean pendingEvent;
    private boolean dirty;
    private boolean pendingAction;
    
    private boolean rootChanged;
    /**
     * Whether an activity has been pushed since construction or the last replaceRoot.
     */
    private boolean rootAttached;
    private boolean nodeAdded;
    private boolean focusGained;
    private boolean selected;
    
    /**
     * Set by setRelayout; lets update resize the host to the content.
     */
    private boolean useBounds;
    
}
