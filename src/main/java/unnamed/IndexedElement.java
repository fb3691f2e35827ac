package unnamed;

/**
 * Reader element with index, count and label properties.
 */
public class IndexedElement extends ReaderFactory {

    // Indexed element properties
    private int index;
    private int count;
    private Element label;

    /**
     * Applies the index, count and label to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // The label may be whatever the segment held, including null; it is passed unchanged.
        event.indexed(index, count, label, timestamp);
    }

    /**
     * Sets up the context for this element with the provided segment and timestamp.
     * Extracts and stores the index, count, and label from the provided segment.
     * @param segment Source segment containing indexed element data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        super.setContext(segment, timestamp);

        // Throws ClassCastException unless the segment is an IndexedSegment.
        IndexedSegment indexedElementSegment = (IndexedSegment) segment;

        // Store the index, count, and label properties
        this.index = indexedElementSegment.index;
        this.count = indexedElementSegment.count;
        this.label = indexedElementSegment.label;
    }
}
