package unnamed;

/**
 * Reader element that replays a reference entry together with an index onto an event.
 */
public class IndexedReferenceElement extends ReaderFactory {

    // Reference entry replayed by this element
    private ReferenceEntry reference;
    private int routeId;

    /**
     * Processes the element by passing the indexed reference data to the event
     * 
     * @param event The event to be processed
     */
    @Override
    public void process(Event event) {
        // The route id comes first, then the reference fields; the entry's own route id is never
        // passed, even when it has one.
        event.indexedReference(
            routeId,         // Id of the route
            reference.outNode,
            reference.outField,
            reference.inNode,
            reference.inField
        );
    }

    /**
     * Sets up the context for this element
     * Extracts reference information from the provided segment
     * 
     * @param segment Source segment containing indexed reference data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        // Call parent class context setup
        super.setContext(segment, timestamp);

        // Cast the segment to the specific indexed reference segment type
        IndexedReferenceSegment referenceSegment = (IndexedReferenceSegment) segment;

        // Store the reference from the segment
        this.reference = referenceSegment.reference;
        // Read from the same segment as the reference so both describe one entry.
        this.routeId = referenceSegment.routeId;
    }
}
