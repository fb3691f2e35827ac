package unnamed;

/**
 * Reader element that carries three integers and a holder object
 * built from the segment's node, and replays them onto an event.
 */
public class ColoredElement extends ReaderFactory {

    // Element properties
    private int nodeId;
    private int mode;
    private int position;
    private BehaviorHolder node;

    /**
     * Applies the stored properties to the target event.
     * @param event The event to be processed
     */
    public void process(Event event) {
        // The holder built in setContext is handed over together with the timestamp.
        event.colored(
            nodeId,    // Node id
            mode,      // Position mode
            position,
            node,
            timestamp
        );
    }

    /**
     * Sets up the context for this element with the provided segment and timestamp.
     * Extracts and stores the properties from the provided segment.
     * @param segment Source segment containing the element data
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        super.setContext(segment, timestamp);
        
        // Throws ClassCastException unless the segment is a ColoredSegment.
        ColoredSegment colorSegment = (ColoredSegment) segment;
        
        // Store the element properties
        this.nodeId = colorSegment.nodeId;
        this.mode = colorSegment.mode;
        this.position = colorSegment.position;
        
        // Create the holder from the segment's node
        this.node = ObjectFactory.createFromHeader(colorSegment.node);
    }
}
