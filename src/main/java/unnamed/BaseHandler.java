package unnamed;

/** A named stream handler with its channel, context and configuration. */
public abstract class BaseHandler {
    protected Channel channel;

    protected Context context;

    protected SessionConfig config;

    protected String name;

    /**
     * Stored as given; null is not checked.
     */
    public BaseHandler(Channel channel, Context context, SessionConfig config) {
        this.channel = channel;
        this.context = context;
        this.config = config;
    }

    /**
     * The name is null until this is called.
     */
    protected void setName(String name) {
        this.name = name;
    }
}
