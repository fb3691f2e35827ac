package unnamed;

/**
 * Receives replayed scene commands (supplied by the player). Node ids and route ids are as coded;
 * fields are slots (declaration order); mode is 0 (at position), 2 (beginning) or 3 (end).
 */
public interface Event {
    /** Node insertion. */
    void colored(int nodeId, int mode, int position, BehaviorHolder node, long ts);

    /** Node deletion. */
    void singleValue(int nodeId);

    /** Node replacement. */
    void named(int nodeId, GroupNode node, long ts);

    /** Field replacement. */
    void indexed(int nodeId, int field, Element value, long ts);

    /** Indexed value insertion. */
    void textBounds(int nodeId, int field, int mode, int position, Element value, long ts);

    /** Indexed value deletion. */
    void bounds(int nodeId, int field, int mode, int position);

    /** Indexed value replacement. */
    void altTextBounds(int nodeId, int field, int mode, int position, Element value, long ts);

    /** Route insertion, or a scene route, without a route id. */
    void reference(int outNode, int outField, int inNode, int inField);

    /** Route insertion, or a scene route, with a route id. */
    void attachedReference(int outNode, int outField, int inNode, int inField, int routeId);

    /** Route deletion. */
    void altSingleValue(int routeId);

    /** Route replacement. */
    void indexedReference(int routeId, int outNode, int outField, int inNode, int inField);

    /** Scene replacement; the scene's routes follow as reference calls. */
    void referenceArray(BehaviorHolder root, long ts);
}
