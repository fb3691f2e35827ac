/*
 * Group node with id 88 and four slots; the detailed constructor puts one StringProp per string in
 * slot 0 and the font style in slot 2, linking it back through setParent.
 */
package unnamed;

import java.util.Hashtable;

public class TrackDescriptor extends GroupNode {
    private static final Element[] defaults;

    public TrackDescriptor() {
        super(88, defaults);
    }

    public TrackDescriptor(String[] strings, GroupNode fontStyle,
                           int nodeId, Options hdr, Hashtable nodes) {
        super(88, defaults, nodeId, hdr, nodes);
        values[0] = new ListProp();
        for (int i = 0; i < strings.length; i++)
            ((ListProp) values[0]).add(new StringProp(strings[i]));
        values[2] = fontStyle;
        if (fontStyle != null)
            fontStyle.setParent(this, 17);
    }

    static {
        defaults = new Element[] { null, null, null, new FloatProp(0.0F) };
    }
}
