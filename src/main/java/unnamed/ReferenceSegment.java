/*
 * Reads and writes the body of a route insertion as one Item, coded with the stream's options and
 * the node table.
 */
package unnamed;

import java.util.Hashtable;

/** Route insertion (0,3): one ROUTE. */
public class ReferenceSegment extends Segment {
    public Item reference;

    public ReferenceSegment() {
        super(0, 3);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        reference = new Item(bb, hdr, table);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        reference.write(bb, hdr, table);
    }
}
