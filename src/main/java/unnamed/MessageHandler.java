package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** Reads the command frames of a scene stream; the caller replays segments with ReaderFactory. */
public class MessageHandler {
    /** The commands of the last unit parsed. */
    public Vector segments = new Vector();

    /** Sequence number of the last unit. */
    public int sequence;

    private Options options;

    private Hashtable table;

    public MessageHandler(Options options, Hashtable table) {
        this.options = options;
        this.table = table;
    }

    /** One command frame: commands, each followed by a continue bit. */
    public void parse(BitBuffer bb) throws ProtocolError {
        // Cleared first, so segments holds only this unit's commands.
        segments.removeAllElements();
        // At least one command is always read, and the continue bit follows each one, so a frame
        // is never empty.
        do {
            segments.addElement(Segment.readSegment(bb, options, table));
        } while (bb.readBoolean());
    }
}
