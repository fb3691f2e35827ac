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
        if (reference.hasHolder) {
            // Pass the holder along when the entry has one
            event.attachedReference(
                reference.id,
                reference.start,
                reference.end,
                reference.extra,
                reference.holder
            );
        } else {
            // Entries without a holder use the four-field call, so the holder is never read for
            // them.
            event.reference(
                reference.id,
                reference.start,
                reference.end,
                reference.extra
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
