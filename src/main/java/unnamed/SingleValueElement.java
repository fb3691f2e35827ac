package unnamed;

/**
 * Reader element that holds a single integer value.
 */
public class SingleValueElement extends ReaderFactory {

    private int value;  // Stores the single integer value

    /**
     * Processes the element by applying its stored value to the event.
     * 
     * @param event The event to be processed
     */
    public void process(Event event) {
        // No timestamp is passed here, unlike most other elements.
        event.singleValue(value);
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
        // Must run before the cast below so the base class sees every segment.
        super.setContext(segment, timestamp); // Call parent class context setup
        
        // Store the single integer value from the segment
        this.value = ((SingleValueSegment) segment).value;
    }
}
