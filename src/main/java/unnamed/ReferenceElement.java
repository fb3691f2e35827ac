package unnamed;

/**
 * Reader element that replays a single reference entry onto an event.
 */
public class ReferenceElement extends ReaderFactory {

    // Reference entry replayed by this element
    private ReferenceEntry reference;

    /**
     * Default constructor for ReferenceElement
     */
    public ReferenceElement() {
    }

    /**
     * Constructor that allows setting a reference outside of context initialization
     * @param reference Pre-configured reference entry
     */
    public ReferenceElement(ReferenceEntry reference) {
        // Used by ReferenceArrayElement to replay array entries without a segment or setContext
        // call, so the base context stays unset.
        this.reference = reference;
    }

    /**
     * Processes the element by passing the reference data to the event
     * 
     * @param event The event to be processed
     */
    @Override
    public void process(Event event) {
        // Throws NullPointerException if no reference was set by the constructor or setContext.
        if (reference.hasRouteId) {
            // Pass the route id along when the entry has one
            event.attachedReference(
                reference.outNode,
                reference.outField,
                reference.inNode,
                reference.inField,
                reference.routeId
            );
        } else {
            // Entries without a route id use the four-field call, so the route id is never read for
            // them.
            event.reference(
                reference.outNode,
                reference.outField,
                reference.inNode,
                reference.inField
            );
        }
    }

    /**
     * Sets up the context for this element
     * Extracts reference information from the provided segment
     * 
     * @param segment Source segment containing reference data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        // Call parent class context setup
        super.setContext(segment, timestamp);

        // Cast the segment to the specific reference segment type
        ReferenceSegment referenceSegment = (ReferenceSegment) segment;

        // Store the reference from the segment
        this.reference = referenceSegment.reference;
    }
}
