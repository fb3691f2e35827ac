/*
 * Codes a node deletion body as a single node id of hdr.idBits bits.
 */
package unnamed;

import java.util.Hashtable;

/** Node deletion (1,0): the node id. */
public class SingleValueSegment extends Segment {
    public int value;

    public SingleValueSegment() {
        super(1, 0);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) {
        // No table lookup is done here, so an unknown id is not caught while reading.
        value = bb.readBits(hdr.idBits);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(value, hdr.idBits);
    }
}
