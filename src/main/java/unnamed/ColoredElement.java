package unnamed;

/**
 * Reader element that carries three integers and a holder object
 * built from the segment header, and replays them onto an event.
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
        this.nodeId = colorSegment.left;
        this.mode = colorSegment.top;
        this.position = colorSegment.size;
        
        // Create the holder from the segment header
        this.node = ObjectFactory.createFromHeader(colorSegment.header);
    }
}
