package unnamed;

/**
 * Reader element that holds a single integer value and replays it
 * onto an event through its alternative entry.
 */
public class AltSingleValueElement extends ReaderFactory {

    private int value;  // Stores the single integer value

    /**
     * Processes the element by applying its stored value to the event.
     * 
     * @param event The event to be processed
     */
    public void process(Event event) {
        // Sends to altSingleValue, keeping it apart from SingleValueElement, and passes no
        // timestamp.
        event.altSingleValue(value);
    }

    /**
     * Sets up the context for this element.
     * Extracts the integer value from the provided segment.
     * 
     * @param segment Source segment containing the integer value
     * @param timestamp Timestamp passed on to the base class
     */
    @Override
    public void setContext(Segment segment, long timestamp) {
        // Runs before the cast so the base context is set for every segment.
        super.setContext(segment, timestamp); // Call parent class context setup
        
        // Store the single integer value from the segment
        this.value = ((AltSingleValueSegment) segment).value;
    }
}
