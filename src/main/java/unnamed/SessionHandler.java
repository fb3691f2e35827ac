/*
 * Passes each received page's bytes to a MessageHandler. The handler is built from the options and
 * table and registered with the configuration. After parsing, the handler is stamped with the
 * page's sequence number.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class SessionHandler extends BaseHandler {
    private SessionConfig configuration;
    private MessageHandler handler;
    private Context context;
    private Vector pending = new Vector();
    private Vector active = new Vector();
    private Vector history = new Vector();

    public SessionHandler(Channel channel, Context context, SessionConfig config, Options options, Hashtable table) {
        super(channel, context, config);
        this.context = context;
        this.configuration = config;
        this.handler = new MessageHandler(options, table);
        this.configuration.register(options, this.handler);
        this.setName(null);
    }

    public void handleMessage(OggPage page) throws ProtocolError {
        this.handler.parse(new BitBuffer(page.data));
        // Set after parse, so while parsing the handler still holds the previous page's sequence.
        this.handler.sequence = page.sequence;
    }
}
