package unnamed;

import java.util.Hashtable;

/** A ROUTE of a scene or of route insertion: isUpdateable bit, route id (and name), then the route. */
public class Item extends ReferenceEntry {
    public Item() {
    }

    public Item(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        hasHolder = bb.readBoolean();
        if (hasHolder) {
            holder = bb.readBits(hdr.routeIdBits);
            if (hdr.includeNames)
                bb.readNullTerminatedString();
        }
        readRoute(bb, hdr, table);
    }

    /** Like node names, route names are not written. */
    public void write(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBoolean(hasHolder);
        if (hasHolder)
            bb.writeBitsChecked(holder, hdr.routeIdBits);
        writeRoute(bb, hdr, table);
    }
}
