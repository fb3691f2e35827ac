package unnamed;

import java.util.Hashtable;

/** A ROUTE of a scene or of route insertion: isUpdateable bit, route id (and name), then the route. */
public class Item extends ReferenceEntry {
    public Item() {
    }

    public Item(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        // When the bit is clear, routeId keeps its default and no id is coded.
        hasRouteId = bb.readBoolean();
        if (hasRouteId) {
            routeId = bb.readBits(hdr.routeIdBits);
            if (hdr.includeNames)
                bb.readNullTerminatedString();
        }
        readRoute(bb, hdr, table);
    }

    /** Like node names, route names are not written. */
    public void write(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBoolean(hasRouteId);
        if (hasRouteId)
            bb.writeBitsChecked(routeId, hdr.routeIdBits);
        writeRoute(bb, hdr, table);
    }
}
