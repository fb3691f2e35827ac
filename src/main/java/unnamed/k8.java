/*
 * Declares node code 90 with one static array of default values, passed to GroupNode by each new
 * instance.
 */
package unnamed;

/** TextureTransform node (90); fields: center, rotation, scale, translation. */
public class k8 extends GroupNode {
    private static final Element[] defaults;

    public k8() {
        super(90, defaults);
    }

    static {
        defaults = new Element[] { new ArrayProp(0.0F, 0.0F),
                new FloatProp(0.0F), new ArrayProp(1.0F, 1.0F),
                new ArrayProp(0.0F, 0.0F) };
    }
}
