/*
 * Codes a route deletion as its route id alone; the bit width is taken from the session Options.
 */
package unnamed;

import java.util.Hashtable;

/** Route deletion (1,3): the route id. */
public class AltSingleValueSegment extends Segment {
    public int value;

    public AltSingleValueSegment() {
        super(1, 3);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) {
        // Reader and writer must share the same routeIdBits, or the id is read with the wrong
        // width.
        value = bb.readBits(hdr.routeIdBits);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(value, hdr.routeIdBits);
    }
}
