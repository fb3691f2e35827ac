/*
 * Declares the Shape node type with code 80 and two fields, both defaulting to null.
 */
package unnamed;

/** Shape node (80); fields: appearance, geometry. */
public class b0 extends GroupNode {
    private static final Element[] defaults;

    public b0() {
        super(80, defaults);
    }

    static {
        defaults = new Element[] { null, null };
    }
}
