package unnamed;

/** AudioBuffer node (3); fields: loop, pitch, startTime, stopTime, children, numChan, phaseGroup, length, duration_changed, isActive. */
public class j4 extends GroupNode {
    private static final Element[] defaults;

    public j4() {
        super(3, defaults);
    }

    static {
        // Defaults follow the field order in the class comment; duration_changed and isActive are
        // null.
        defaults = new Element[] { new BoolProp(false),
                new FloatProp(1.0F), new LongProp(0.0), new LongProp(0.0),
                new ListProp(), new IntProp(1), new ListProp(new IntProp(1)),
                new FloatProp(0.0F), null, null };
    }
}
