/*
 * Reads and writes a route-replacement command: the route id at the stream's route-id width, then
 * the route through ReferenceEntry, with the shared node table passed along.
 */
package unnamed;

import java.util.Hashtable;

/** Route replacement (2,3): route id, then the new route (no isUpdateable bit). */
public class IndexedReferenceSegment extends Segment {
    public int routeId;

    public ReferenceEntry reference;

    public IndexedReferenceSegment() {
        super(2, 3);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        routeId = bb.readBits(hdr.routeIdBits);
        // A new entry is made on each read, so reading again replaces the earlier route.
        reference = new ReferenceEntry();
        reference.readRoute(bb, hdr, table);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(routeId, hdr.routeIdBits);
        reference.writeRoute(bb, hdr, table);
    }
}
