package unnamed;

/**
 * Reader element associated with an ID and a group node (node).
 */
public class NamedElement extends ReaderFactory {

    // Named element properties
    private int id;
    private GroupNode node;

    /**
     * Applies the ID and node to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // The node is passed as the same GroupNode the segment held.
        event.named(id, node, timestamp);
    }

    /**
     * Sets up the context for this element with the provided segment and timestamp.
     * Extracts and stores the ID and node from the provided segment.
     * @param segment Source segment containing named element data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        super.setContext(segment, timestamp);

        // Throws ClassCastException unless the segment is a NamedSegment.
        NamedSegment namedElementSegment = (NamedSegment) segment;

        // Store the ID and node properties
        this.id = namedElementSegment.id;
        this.node = namedElementSegment.node;
    }
}
