package unnamed;

/** Anchor node (0); fields: addChildren, removeChildren, children, description, parameter, url, activate. */
public class j2 extends GroupNode {
    private static final Element[] defaults;

    public j2() {
        super(0, defaults);
    }

    static {
        // One default per field in the listed order; null slots have no default.
        defaults = new Element[] { null, null, new ListProp(),
                new StringProp(""), new ListProp(), new ListProp(), null };
    }
}
