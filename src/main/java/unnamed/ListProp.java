package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/** An MF field: an ordered list of elements of the field's kind. */
public class ListProp extends Element {
    private Vector items = new Vector();

    public ListProp() {
    }

    public ListProp(Element first) {
        items.addElement(first);
    }

    /**
     * Reads a reserved bit (1 = empty list), then a list-form bit: the list form has an end flag
     * before each element, the vector form a 5-bit width and a count of that width.
     */
    public ListProp(BitBuffer bb, Options hdr, Hashtable table, GroupNode group, int ctx, int slot) throws ProtocolError {
        // A set reserved bit means an empty list; nothing more is read.
        if (bb.readBoolean())
            return;
        if (bb.readBoolean()) {
            // List form: a clear end flag precedes each element and a set one ends the list, so
            // the list may have zero elements.
            while (!bb.readBoolean())
                items.addElement(TypedElement.readElement(bb, hdr, table, group, ctx, slot));
        } else {
            int count = bb.readBits(bb.readBits(5));
            for (int i = 0; i < count; i++)
                items.addElement(TypedElement.readElement(bb, hdr, table, group, ctx, slot));
        }
    }

    public void add(Element element) {
        items.addElement(element);
    }

    public int count() {
        return items.size();
    }

    public Element get(int index) {
        return (Element) items.elementAt(index);
    }

    /** Always the vector form. */
    public void write(BitBuffer bb, GroupNode group, int min) {
        // The reserved bit is written clear even for an empty list, then the vector form is
        // selected.
        bb.writeBoolean(false);
        bb.writeBoolean(false);
        int width = widthOf(items.size());
        bb.writeBitsChecked(width, 5);
        bb.writeBitsChecked(items.size(), width);
        for (int i = 0; i < items.size(); i++)
            get(i).write(bb, group, min);
    }

    /** The smallest width of at least 1 bit that holds count. */
    static int widthOf(int count) {
        int width = 1;
        // Count 0 or 1 gives 1 bit, counts 4 and 7 give 3, and count 8 gives 4.
        while ((1 << width) <= count)
            width++;
        return width;
    }
}
