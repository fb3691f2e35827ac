package unnamed;

/**
 * Reader element that carries a rectangle and replays it onto an event.
 */
public class BoundsElement extends ReaderFactory {

    // Bounds properties
    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * Applies the stored bounds to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // Argument order is left, top, width, height; swapping any two silently changes the
        // rectangle.
        event.bounds(
            left,   // Left coordinate
            top,    // Top coordinate
            width,  // Width of the bounds
            height  // Height of the bounds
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
        // The base class records the timestamp before the bounds are copied.
        super.setContext(segment, timestamp);

        // Throws ClassCastException if given any segment other than a BoundsSegment.
        BoundsSegment boundsSegment = (BoundsSegment) segment;

        // Store the bounds properties
        left = boundsSegment.left;
        top = boundsSegment.top;
        width = boundsSegment.width;
        height = boundsSegment.height;
    }
}
