package unnamed;

/** Sound2D node (82); fields: intensity, location, source, spatialize. */
public class b2 extends GroupNode {
    private static final Element[] defaults;

    public b2() {
        super(82, defaults);
    }

    static {
        // Field order: intensity 1, location (0, 0), no source, spatialize true; ReferenceNode
        // starts with the same values.
        defaults = new Element[] { new FloatProp(1.0F),
                new ArrayProp(0.0F, 0.0F), null, new BoolProp(true) };
    }
}
