package unnamed;

/**
 * Reader element that carries an indexed value replacement with its value element
 * and replays them onto an event through its alternative entry.
 */
public class AltTextBoundsElement extends ReaderFactory {

    // Node id, field, position mode, position and value
    private int nodeId;
    private int field;
    private int mode;
    private int position;
    private Element value;

    /**
     * Applies the stored bounds and text to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // Same arguments as TextBoundsElement but routed to altTextBounds, so the two element
        // types stay distinct on the event side.
        event.altTextBounds(
            nodeId,
            field,
            mode,
            position,
            value,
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

        // Store the node id, field, mode and position
        nodeId = boundsSegment.nodeId;
        field = boundsSegment.field;
        mode = boundsSegment.mode;
        position = boundsSegment.position;
        // Only the reference is stored, so the event receives the segment's own value element.
        value = boundsSegment.value;
    }
}
