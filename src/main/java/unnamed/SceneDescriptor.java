package unnamed;

public class SceneDescriptor extends GroupNode {
    private static final Element[] defaults;

    public SceneDescriptor() {
        super(59, defaults);
    }

    public SceneDescriptor(float[] backgroundColor, boolean fullScreen,
                           float pixelMetrics) {
        super(59, defaults);
        values[0] = new ColorProp(backgroundColor);
        values[1] = new BoolProp(fullScreen);
        values[3] = new FloatProp(pixelMetrics);
    }

    static {
        defaults = new Element[] { new ColorProp(0.8F, 0.8F, 0.8F),
                new BoolProp(false), null, new FloatProp(0.0F) };
    }
}
