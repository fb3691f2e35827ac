/*
 * Group node with id 59 and four default slots, slot 2 null; the detailed constructor replaces
 * slots 0, 1 and 3, and emissiveColor needs three elements.
 */
package unnamed;

public class SceneDescriptor extends GroupNode {
    private static final Element[] defaults;

    public SceneDescriptor() {
        super(59, defaults);
    }

    public SceneDescriptor(float[] emissiveColor, boolean filled,
                           float transparency) {
        super(59, defaults);
        values[0] = new ColorProp(emissiveColor);
        values[1] = new BoolProp(filled);
        values[3] = new FloatProp(transparency);
    }

    static {
        defaults = new Element[] { new ColorProp(0.8F, 0.8F, 0.8F),
                new BoolProp(false), null, new FloatProp(0.0F) };
    }
}
