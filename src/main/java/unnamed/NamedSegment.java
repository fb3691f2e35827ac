/*
 * Reads and writes a node-replacement command: the id of the node to replace, at the stream's id
 * width, then the new node read with no parent in context 30.
 */
package unnamed;

import java.util.Hashtable;

/** Node replacement (2,0): node id, then the new node in SFWorldNode. */
public class NamedSegment extends Segment {
    public int id;

    public GroupNode node;

    public NamedSegment() {
        super(2, 0);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        id = bb.readBits(hdr.idBits);
        node = GroupNode.readElement(bb, hdr, table, null, 30);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(id, hdr.idBits);
        // Mirrors the null parent and context 30 used on reading, so the node is written as it was
        // read.
        node.setParent(null, 30);
        node.writeBody(bb);
    }
}
