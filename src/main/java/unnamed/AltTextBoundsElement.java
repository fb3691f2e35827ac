package unnamed;

/**
 * Reader element that carries a rectangle with a text element
 * and replays them onto an event through its alternative entry.
 */
public class AltTextBoundsElement extends ReaderFactory {

    // Bounds properties
    private int left;
    private int top;
    private int width;
    private int height;
    private Element text;

    /**
     * Applies the stored bounds and text to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // Same arguments as TextBoundsElement but routed to altTextBounds, so the two element
        // types stay distinct on the event side.
        event.altTextBounds(
            left,      // Left coordinate
            top,       // Top coordinate
            width,     // Width of the bounds
            height,    // Height of the bounds
            text,
            timestamp
        );
    }

    /**
     * Sets up the context for this element with the provided segment and timestamp.
     * Extracts and stores the bounds information from the provided segment.
     * @param segment Source segment containing bounds data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        super.setContext(segment, timestamp);

        // Throws ClassCastException unless the segment is an AltTextBoundsSegment.
        AltTextBoundsSegment boundsSegment = (AltTextBoundsSegment) segment;

        // Store the bounds properties
        left = boundsSegment.left;
        top = boundsSegment.top;
        width = boundsSegment.width;
        height = boundsSegment.height;
        // Only the reference is stored, so the event receives the segment's own text element.
        text = boundsSegment.text;
    }
}
