package unnamed;

/** Background2D node (11); fields: set_bind, backColor, url, isBound. */
public class ka extends GroupNode {
    private static final Element[] defaults;

    public ka() {
        super(11, defaults);
    }

    static {
        // Black backColor; set_bind and isBound have no default.
        defaults = new Element[] { null, new ColorProp(0.0F, 0.0F, 0.0F),
                new ListProp(), null };
    }
}
