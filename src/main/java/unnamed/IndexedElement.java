package unnamed;

/**
 * Reader element with node id, field and value properties.
 */
public class IndexedElement extends ReaderFactory {

    // Indexed element properties
    private int nodeId;
    private int field;
    private Element value;

    /**
     * Applies the node id, field and value to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // The value may be whatever the segment held, including null; it is passed unchanged.
        event.indexed(nodeId, field, value, timestamp);
    }

    /**
     * Sets up the context for this element with the provided segment and timestamp.
     * Extracts and stores the node id, field, and value from the provided segment.
     * @param segment Source segment containing indexed element data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        super.setContext(segment, timestamp);

        // Throws ClassCastException unless the segment is an IndexedSegment.
        IndexedSegment indexedElementSegment = (IndexedSegment) segment;

        // Store the node id, field, and value properties
        this.nodeId = indexedElementSegment.nodeId;
        this.field = indexedElementSegment.field;
        this.value = indexedElementSegment.value;
    }
}
