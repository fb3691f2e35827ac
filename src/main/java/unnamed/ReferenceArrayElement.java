package unnamed;

/**
 * Reader element holding an array of reference entries read from a root block.
 */
public class ReferenceArrayElement extends ReaderFactory {

    // Owner of the array
    private BehaviorHolder owner;
    
    // Number of references in the array
    private int count;
    
    // Individual references within the array
    private ReferenceEntry[] references;

    /**
     * Passes the owner to the event, then replays each reference
     * through its own reference element.
     * 
     * @param event The event context for processing
     */
    @Override
    public void process(Event event) {
        // The owner goes out before the entries so the event can group the replayed references
        // under it.
        event.referenceArray(owner, timestamp);
        
        // Process each reference in the array
        for (int i = 0; i < count; i++) {
            // Only the first count entries are replayed; count must not exceed the array length.
            // Each entry gets a fresh element without setContext.
            new ReferenceElement(references[i]).process(event);
        }
    }

    /**
     * Sets the context for this reference array element.
     * Extracts the array data from the given root block.
     * 
     * @param segment The root block segment containing the reference array
     * @param timestamp Timestamp passed on to the base class
     */
    public void setContext(Segment segment, long timestamp) {
        // Call parent context setup
        super.setContext(segment, timestamp);
        
        // Cast segment to a root block
        RootBlock rootBlock = (RootBlock) segment;
        
        // Build the owner of the array from the root
        this.owner = ObjectFactory.createFromHeader(rootBlock.root);
        
        // Retrieve the number of references
        this.count = rootBlock.getCount();
        
        // Get the array of references
        this.references = rootBlock.getItems();
    }
}
