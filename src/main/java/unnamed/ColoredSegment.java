/*
 * Reads and writes the body of a node-insertion command, the segment built with codes 0 and 0; its
 * fields are filled by readBody and must all be set before writeBody.
 */
package unnamed;

import java.util.Hashtable;

/** Node insertion (0,0): target node id, position mode, 8-bit position when the mode is 0, node in SFWorldNode. */
public class ColoredSegment extends Segment {
    public int nodeId;

    public int mode;

    public int position;

    public GroupNode node;

    public ColoredSegment() {
        super(0, 0);
    }

    public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        nodeId = bb.readBits(hdr.idBits);
        mode = BoundsSegment.readMode(bb);
        // Modes other than 0 carry no position byte, so position is left at 0.
        position = mode == 0 ? bb.readBits(8) : 0;
        node = GroupNode.readElement(bb, hdr, table, null, 30);
    }

    public void writeBody(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBitsChecked(nodeId, hdr.idBits);
        bb.writeBitsChecked(mode, 2);
        if (mode == 0)
            bb.writeBitsChecked(position, 8);
        // Mirrors the null parent and context 30 passed to readElement, so the node is written the
        // way it was read.
        node.setParent(null, 30);
        node.writeBody(bb);
    }
}
