package unnamed;

/**
 * Reader element that carries an indexed value deletion and replays it onto an event.
 */
public class BoundsElement extends ReaderFactory {

    // Node id, field, position mode and position
    private int nodeId;
    private int field;
    private int mode;
    private int position;

    /**
     * Applies the stored bounds to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // Argument order is node id, field, mode, position.
        event.bounds(
            nodeId,
            field,
            mode,
            position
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

        // Store the node id, field, mode and position
        nodeId = boundsSegment.nodeId;
        field = boundsSegment.field;
        mode = boundsSegment.mode;
        position = boundsSegment.position;
    }
}
