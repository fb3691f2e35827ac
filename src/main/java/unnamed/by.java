package unnamed;

/** Appearance node (2); fields: material, texture, textureTransform. */
public class by extends GroupNode {
    private static final Element[] defaults;

    public by() {
        super(2, defaults);
    }

    static {
        // Null for each of the three fields: none has a default element.
        defaults = new Element[] { null, null, null };
    }
}
