/*
 * Group node with id 43 whose nine slots start from shared defaults; the detailed constructor
 * overrides slots 0, 2, 5 and 7.
 */
package unnamed;

public class FontDescriptor extends GroupNode {
    private static final Element[] defaults;

    public FontDescriptor() {
        super(43, defaults);
    }

    public FontDescriptor(String typeface, String style,
                          String[] justify, int size) {
        super(43, defaults);
        values[0] = new ListProp(new StringProp(typeface));
        values[2] = new ListProp(new StringProp(justify[0]));
        // justify must hold at least one value; a second is appended to the list, and any beyond
        // that are ignored.
        if (justify.length > 1)
            ((ListProp) values[2]).add(new StringProp(justify[1]));
        values[5] = new FloatProp(size);
        values[7] = new StringProp(style);
    }

    static {
        defaults = new Element[] { new ListProp(new StringProp("SERIF")),
                new BoolProp(true), new ListProp(new StringProp("BEGIN")),
                new StringProp(""), new BoolProp(true), new FloatProp(1.0F),
                new FloatProp(1.0F), new StringProp("PLAIN"),
                new BoolProp(true) };
    }
}
