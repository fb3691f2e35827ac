package unnamed;

public abstract class ReaderFactory {
    public static Class handlerClass01;
    public static Class handlerClass02;
    public static Class handlerClass03;
    public static Class handlerClass04;
    public static Class handlerClass05;
    public static Class handlerClass06;
    public static Class handlerClass07;
    public static Class handlerClass08;
    public static Class handlerClass09;
    public static Class handlerClass10;
    public static Class handlerClass11;
    public static Class handlerClass12;
    public static Class handlerClass13;
    public static Class handlerClass14;
    public static Class handlerClass15;
    public static Class handlerClass16;
    public static Class handlerClass17;
    public static Class handlerClass18;
    public static Class handlerClass19;
    public static Class handlerClass20;
    public static Class handlerClass21;
    public static Class handlerClass22;
    public long timestamp;

    public abstract void process(Event event);

    public void setContext(Segment segment, long timestamp) {
        this.timestamp = timestamp;
    }

    public static ReaderFactory createFor(Segment segment, long timestamp) {
        ReaderFactory factory = null;
        Class factoryClass = null;

        if (ReaderFactory.handlerClass09 != null && ReaderFactory.handlerClass09.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass10;
        } else if (ReaderFactory.handlerClass07 != null && ReaderFactory.handlerClass07.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass08;
        } else if (ReaderFactory.handlerClass19 != null && ReaderFactory.handlerClass19.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass20;
        } else if (ReaderFactory.handlerClass15 != null && ReaderFactory.handlerClass15.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass16;
        } else if (ReaderFactory.handlerClass03 != null && ReaderFactory.handlerClass03.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass04;
        } else if (ReaderFactory.handlerClass01 != null && ReaderFactory.handlerClass01.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass02;
        } else if (ReaderFactory.handlerClass11 != null && ReaderFactory.handlerClass11.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass12;
        } else if (ReaderFactory.handlerClass05 != null && ReaderFactory.handlerClass05.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass06;
        } else if (ReaderFactory.handlerClass13 != null && ReaderFactory.handlerClass13.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass14;
        } else if (ReaderFactory.handlerClass17 != null && ReaderFactory.handlerClass17.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass18;
        } else if (ReaderFactory.handlerClass21 != null && ReaderFactory.handlerClass21.isInstance(segment)) {
            factoryClass = ReaderFactory.handlerClass22;
        }

        if (factoryClass != null)
            try {
                factory = (ReaderFactory) factoryClass.newInstance();
                factory.setContext(segment, timestamp);
            } catch (Exception ignored) {
            }
        return factory;
    }

    static {
        try {
            handlerClass01 = Class.forName("unnamed.BoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass02 = Class.forName("unnamed.BoundsElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass03 = Class.forName("unnamed.TextBoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass04 = Class.forName("unnamed.TextBoundsElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass05 = Class.forName("unnamed.AltTextBoundsSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass06 = Class.forName("unnamed.AltTextBoundsElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass07 = Class.forName("unnamed.SingleValueSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass08 = Class.forName("unnamed.SingleValueElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass09 = Class.forName("unnamed.ColoredSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass10 = Class.forName("unnamed.ColoredElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass11 = Class.forName("unnamed.NamedSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass12 = Class.forName("unnamed.NamedElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass19 = Class.forName("unnamed.IndexedSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass20 = Class.forName("unnamed.IndexedElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass15 = Class.forName("unnamed.ReferenceSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass14 = Class.forName("unnamed.AltSingleValueElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass17 = Class.forName("unnamed.IndexedReferenceSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass16 = Class.forName("unnamed.ReferenceElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass13 = Class.forName("unnamed.AltSingleValueSegment");
        } catch (Exception ignored) {
        }
        try {
            handlerClass18 = Class.forName("unnamed.IndexedReferenceElement");
        } catch (Exception ignored) {
        }
        try {
            handlerClass21 = Class.forName("unnamed.RootBlock");
        } catch (Exception ignored) {
        }
        try {
            handlerClass22 = Class.forName("unnamed.ReferenceArrayElement");
        } catch (Exception ignored) {
        }
    }
}
