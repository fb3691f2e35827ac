package unnamed;

/** Group node (45); fields: addChildren, removeChildren, children. */
public class kk extends GroupNode {
    private static final Element[] defaults;

    public kk() {
        super(45, defaults);
    }

    static {
        // Only children has a default, an empty list.
        defaults = new Element[] { null, null, new ListProp() };
    }
}
