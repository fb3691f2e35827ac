package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** The routes of a scene: list form (a more-routes bit after each) or vector form (5-bit width, count). */
public class ItemBlock {
    public int count;

    public Item[] items;

    public ItemBlock(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError {
        // A set bit selects the list form: at least one route, each followed by a more-routes bit.
        if (bb.readBoolean()) {
            Vector list = new Vector();
            do {
                list.addElement(new Item(bb, hdr, table));
            } while (bb.readBoolean());
            items = new Item[list.size()];
            list.copyInto(items);
        } else {
            // Vector form: a 5-bit width, then the count in that many bits, so width 3 allows up
            // to 7 routes.
            int n = bb.readBits(bb.readBits(5));
            items = new Item[n];
            for (int i = 0; i < n; i++)
                items[i] = new Item(bb, hdr, table);
        }
        count = items.length;
    }

    /** Always the vector form. */
    public void write(BitBuffer bb, Options hdr, Hashtable table) {
        bb.writeBoolean(false);
        int width = ListProp.widthOf(count);
        bb.writeBitsChecked(width, 5);
        bb.writeBitsChecked(count, width);
        for (int i = 0; i < count; i++)
            items[i].write(bb, hdr, table);
    }
}
