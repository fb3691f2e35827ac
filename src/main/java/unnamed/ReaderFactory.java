/*
 * Maps a segment object to a reader by its runtime type. The static block looks up pairs of
 * segment and element classes by name. createFor tests the segment against each loaded segment
 * class in a fixed order. It then builds the paired element class through its no-argument
 * constructor and calls setContext on the result. A class that fails to load stays null and its
 * pairing is skipped, so createFor can return null. Subclasses supply process for the events they
 * receive.
 */
package unnamed;

public abstract class ReaderFactory {
    /**
     * Each segment class field pairs with the element class field of the same prefix, and the
     * static block fills each field once.
     */
    public static Class boundsSegmentClass;
    public static Class boundsElementClass;
    public static Class textBoundsSegmentClass;
    public static Class textBoundsElementClass;
    public static Class altTextBoundsSegmentClass;
    public static Class altTextBoundsElementClass;
    public static Class singleValueSegmentClass;
    public static Class singleValueElementClass;
    public static Class coloredSegmentClass;
    public static Class coloredElementClass;
    public static Class namedSegmentClass;
    public static Class namedElementClass;
    public static Class altSingleValueSegmentClass;
    public static Class altSingleValueElementClass;
    public static Class referenceSegmentClass;
    public static Class referenceElementClass;
    public static Class indexedReferenceSegmentClass;
    public static Class indexedReferenceElementClass;
    public static Class indexedSegmentClass;
    public static Class indexedElementClass;
    /**
     * rootBlockClass pairs with referenceArrayElementClass rather than with a field of the same
     * prefix.
     */
    public static Class rootBlockClass;
    public static Class referenceArrayElementClass;
    /**
     * Set by setContext from the timestamp passed to createFor.
     */
    public long timestamp;

    /**
     * The only abstract member; each element class reached through createFor must provide it.
     */
    public abstract void process(Event event);

    /**
     * Called by createFor right after construction; the base version stores only the timestamp and
     * ignores the segment.
     */
    public void setContext(Segment segment, long timestamp) {
        this.timestamp = timestamp;
    }

    public static ReaderFactory createFor(Segment segment, long timestamp) {
        ReaderFactory factory = null;
        Class factoryClass = null;

        // The first match wins, and isInstance also matches subclasses, so reordering these checks
        // can change which reader a subclass of another listed segment class gets.
        if (ReaderFactory.coloredSegmentClass != null && ReaderFactory.coloredSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.coloredElementClass;
        } else if (ReaderFactory.singleValueSegmentClass != null && ReaderFactory.singleValueSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.singleValueElementClass;
        } else if (ReaderFactory.indexedSegmentClass != null && ReaderFactory.indexedSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.indexedElementClass;
        } else if (ReaderFactory.referenceSegmentClass != null && ReaderFactory.referenceSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.referenceElementClass;
        } else if (ReaderFactory.textBoundsSegmentClass != null && ReaderFactory.textBoundsSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.textBoundsElementClass;
        } else if (ReaderFactory.boundsSegmentClass != null && ReaderFactory.boundsSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.boundsElementClass;
        } else if (ReaderFactory.namedSegmentClass != null && ReaderFactory.namedSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.namedElementClass;
        } else if (ReaderFactory.altTextBoundsSegmentClass != null && ReaderFactory.altTextBoundsSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.altTextBoundsElementClass;
        } else if (ReaderFactory.altSingleValueSegmentClass != null && ReaderFactory.altSingleValueSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.altSingleValueElementClass;
        } else if (ReaderFactory.indexedReferenceSegmentClass != null && ReaderFactory.indexedReferenceSegmentClass.isInstance(segment)) {
            factoryClass = ReaderFactory.indexedReferenceElementClass;
        } else if (ReaderFactory.rootBlockClass != null && ReaderFactory.rootBlockClass.isInstance(segment)) {
            factoryClass = ReaderFactory.referenceArrayElementClass;
        }

        // If newInstance or the cast fails, factory stays null. If setContext throws, the
        // already-built instance is still returned, since the catch leaves factory as it was.
        if (factoryClass != null)
            try {
                factory = (ReaderFactory) factoryClass.newInstance();
                factory.setContext(segment, timestamp);
            } catch (Exception ignored) {
            }
        // Callers receive null when no loaded segment class matches.
        return factory;
    }

    static {
        // Each lookup has its own try, so an absent class leaves only its own field null while the
        // rest still load.
        try {
            boundsSegmentClass = Class.forName("unnamed.BoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            boundsElementClass = Class.forName("unnamed.BoundsElement");
        } catch (Exception ignored) {
        }
        try {
            textBoundsSegmentClass = Class.forName("unnamed.TextBoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            textBoundsElementClass = Class.forName("unnamed.TextBoundsElement");
        } catch (Exception ignored) {
        }
        try {
            altTextBoundsSegmentClass = Class.forName("unnamed.AltTextBoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            altTextBoundsElementClass = Class.forName("unnamed.AltTextBoundsElement");
        } catch (Exception ignored) {
        }
        try {
            singleValueSegmentClass = Class.forName("unnamed.SingleValueSegment");
        } catch (Exception ignored) {
        }
        try {
            singleValueElementClass = Class.forName("unnamed.SingleValueElement");
        } catch (Exception ignored) {
        }
        try {
            coloredSegmentClass = Class.forName("unnamed.ColoredSegment");
        } catch (Exception ignored) {
        }
        try {
            coloredElementClass = Class.forName("unnamed.ColoredElement");
        } catch (Exception ignored) {
        }
        try {
            namedSegmentClass = Class.forName("unnamed.NamedSegment");
        } catch (Exception ignored) {
        }
        try {
            namedElementClass = Class.forName("unnamed.NamedElement");
        } catch (Exception ignored) {
        }
        try {
            indexedSegmentClass = Class.forName("unnamed.IndexedSegment");
        } catch (Exception ignored) {
        }
        try {
            indexedElementClass = Class.forName("unnamed.IndexedElement");
        } catch (Exception ignored) {
        }
        try {
            referenceSegmentClass = Class.forName("unnamed.ReferenceSegment");
        } catch (Exception ignored) {
        }
        // The loading order differs from the field order; each field is set independently, so the
        // order does not affect matching.
        try {
            altSingleValueElementClass = Class.forName("unnamed.AltSingleValueElement");
        } catch (Exception ignored) {
        }
        try {
            indexedReferenceSegmentClass = Class.forName("unnamed.IndexedReferenceSegment");
        } catch (Exception ignored) {
        }
        try {
            referenceElementClass = Class.forName("unnamed.ReferenceElement");
        } catch (Exception ignored) {
        }
        try {
            altSingleValueSegmentClass = Class.forName("unnamed.AltSingleValueSegment");
        } catch (Exception ignored) {
        }
        try {
            indexedReferenceElementClass = Class.forName("unnamed.IndexedReferenceElement");
        } catch (Exception ignored) {
        }
        try {
            rootBlockClass = Class.forName("unnamed.RootBlock");
        } catch (Exception ignored) {
        }
        try {
            referenceArrayElementClass = Class.forName("unnamed.ReferenceArrayElement");
        } catch (Exception ignored) {
        }
    }
}
