package unnamed;

import java.util.Hashtable;

public class TrackDescriptor extends GroupNode {
    private static final Element[] defaults;

    public TrackDescriptor() {
        super(88, defaults);
    }

    public TrackDescriptor(String[] mediaTypes, GroupNode trackGroup,
                           int trackGroupId, Options locationInfo, Hashtable nodes) {
        super(88, defaults, trackGroupId, locationInfo, nodes);
        values[0] = new ListProp();
        for (int i = 0; i < mediaTypes.length; i++)
            ((ListProp) values[0]).add(new StringProp(mediaTypes[i]));
        StringProp[] trackLanguages = new StringProp[mediaTypes.length];
        values[2] = trackGroup;
        if (trackGroup != null)
            trackGroup.setParent(this, 17);
    }

    static {
        defaults = new Element[] { null, null, null, new FloatProp(0.0F) };
    }
}
