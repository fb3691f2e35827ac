/*
 * Parses a sequence of child boxes from a DataInput and builds the tree: parse calls readBox for
 * each child, readBox reads the header, and readBoxBody picks a class from a static registry of
 * type keys, creates and initializes the child, lets it parse its own body, skips any unread
 * remainder and hands it to attachChild before parse stores it in children. Container types
 * register this class itself, so nesting recurses through the same path, and getPayloadSize sums
 * the children's sizes.
 */
package unnamed;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ContainerBox extends Box {
    /**
     * Children in parse order; getPayloadSize and toString read them.
     */
    private final Vector children = new Vector();
    // Box classes by type; a type that depends on its ancestors is keyed as "type-parentType".
    private static final Hashtable registry = new Hashtable();

    static {
        // Each registration is tried on its own and any failure is dropped, so a class that cannot
        // be loaded just leaves its type unregistered and such boxes are later built as
        // UnknownBox; several types can share one class, as co64 and stco do.
        Class boxClass;
        try {
            boxClass = Class.forName("unnamed.AlisDialog");
            registry.put("alis", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.is");
            registry.put("co64", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m0");
            registry.put("cprt", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.hn");
            registry.put("ctts", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hh");
            registry.put("dpnd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.gf");
            registry.put("dinf", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gi");
            registry.put("dref", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.gc");
            registry.put("edts", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.hm");
            registry.put("elst", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m1");
            registry.put("esds", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m2");
            registry.put("free", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m3");
            registry.put("ftyp", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("f5");
            registry.put("hdlr", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hh");
            registry.put("hint", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m4");
            registry.put("hnti", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m5");
            registry.put("hinf", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m6");
            registry.put("maxr", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.m7");
            registry.put("hmhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m8");
            registry.put("iodh", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gq");
            registry.put("iods", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hh");
            registry.put("ipir", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hk");
            registry.put("mdat", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        // Plain container types map to this class, so their children are parsed by the same loop.
        try {
            boxClass = Class.forName("unnamed.ContainerBox");
            registry.put("mdia", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gm");
            registry.put("mdhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.gb");
            registry.put("minf", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ContainerBox");
            registry.put("moov", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m9");
            registry.put("mp4a", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("na");
            registry.put("mp4s", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("nb");
            registry.put("mp4v", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hh");
            registry.put("mpod", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gp");
            registry.put("mvhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.nc");
            registry.put("nmhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        // Keys with a dash only match through the ancestor qualification in readBoxBody, as for an
        // "rtp " box whose parent has type hnti.
        try {
            boxClass = Class.forName("nd");
            registry.put("rtp -hnti", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("ne");
            registry.put("rtp -stsd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("nf");
            registry.put("sdp ", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("m2");
            registry.put("skip", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.gd");
            registry.put("stbl", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.is");
            registry.put("stco", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.hp");
            registry.put("stdp", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ir");
            registry.put("stsc", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.gg");
            registry.put("stsd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ge");
            registry.put("stsz", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ng");
            registry.put("stsh", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.nh");
            registry.put("smhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ho");
            registry.put("stss", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.hl");
            registry.put("stts", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hh");
            registry.put("sync", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hs");
            registry.put("tkhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.ContainerBox");
            registry.put("trak", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("hg");
            registry.put("tref", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("ni");
            registry.put("udta", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gl");
            registry.put("urn ", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("gk");
            registry.put("url ", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("nj");
            registry.put("uuid:AssemblyToolInfo", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        // Built with lookupKey so it matches a uuid box carrying gn.TYPE_UUID.
        try {
            boxClass = Class.forName("unnamed.gn");
            registry.put(ContainerBox.lookupKey("uuid", gn.TYPE_UUID), boxClass);
        } catch (Exception exception) {
            /* empty */
        }
        try {
            boxClass = Class.forName("unnamed.nk");
            registry.put("vmhd", boxClass);
        } catch (Exception exception) {
            /* empty */
        }
    }

    /**
     * Adds to children only; attachChild is not called, so typed references kept by subclasses are
     * not updated.
     */
    public void addBox(Atom child) {
        children.addElement(child);
    }

    public Atom getBox(int index) {
        return (Atom) children.elementAt(index);
    }

    public Enumeration boxes() {
        return children.elements();
    }

    public int getBoxCount() {
        return children.size();
    }

    /**
     * Only uuid boxes that carry a uuid get a longer key, "uuid:" followed by the uuid bytes as
     * text; every other box is keyed by its type alone.
     */
    private static final String lookupKey(String type, byte[] uuid) {
        if (uuid != null && type.equals("uuid"))
            return new StringBuffer(String.valueOf(type)).append(":").append(new String(uuid)).toString();
        return type;
    }

    /**
     * Hook called by readBoxBody for each parsed child before parse adds it to children;
     * subclasses override it to keep typed references or reject duplicates, and it does nothing
     * here.
     */
    public void attachChild(Atom child) throws BoxFormatException {
    }

    /**
     * Compares the first four bytes with the first four characters, so both need at least four.
     */
    public static boolean matchesType(byte[] type, String want) {
        return type[0] == want.charAt(0) && type[1] == want.charAt(1) && type[2] == want.charAt(2)
                && type[3] == want.charAt(3);
    }

    /**
     * Sums getSize of each child, so every child's header and nested payload count; an empty
     * container gives 0, and getSize then returns 8.
     */
    public long getPayloadSize() {
        long size = 0L;
        Enumeration enumeration = boxes();

        while (enumeration.hasMoreElements()) {
            Atom child = (Atom) enumeration.nextElement();
            size += child.getSize();
        }
        return size;
    }

    @Override
    public long parse(DataInput src, long streamPos, long len)
            throws IOException, BoxFormatException {
        // totalLen is returned even when input ends early, so callers advance by the declared body
        // length.
        long totalLen = len;
        // One-slot array through which readBoxBody hands back the child it built.
        Atom[] atom = new Atom[1];
        long boxLen = 0L;
        while (len > 0L) {
            boxLen = readBox(src, streamPos, atom);
            // 0 means end of input was reached before a new box header.
            if (boxLen == 0L)
                break;
            len -= boxLen;
            streamPos += boxLen;
            children.addElement(atom[0]);
        }
        // A child running past the declared length leaves len negative and fails the parse; len 20
        // with a 24-byte child gives -4.
        if (len < 0L)
            throw new BoxFormatException();
        return totalLen;
    }

    public long readBox(DataInput src, long streamPos, Atom[] container)
            throws IOException, BoxFormatException {

        // The header starts at 8 bytes for size and type and grows by 8 for a 64-bit size and by
        // 16 for a uuid, so a uuid box with a 64-bit size has a 32-byte header.
        int headerLen = 0;

        headerLen += 4;

        long boxLen = 0;
        try {
            // Masking keeps the 32-bit size unsigned, so 0xFFFFFFFF reads as 4294967295, not -1.
            boxLen = src.readInt() & 0xffffffffL;
        } catch (EOFException eof) {
            // End of input: no further box.
            return 0L;
        }

        if (boxLen == 0L)
            throw new BoxFormatException();
        byte[] type = new byte[4];
        headerLen += 4;
        // Only end of input at the size field means no box; an EOF while reading the rest of the
        // header propagates.
        src.readFully(type);
        // Size 1 means the real size follows the type as a 64-bit value.
        if (boxLen == 1L) {
            headerLen += 8;
            boxLen = src.readLong();
        }

        byte[] uuid = null;
        if (matchesType(type, "uuid")) {
            headerLen += 16;
            uuid = new byte[16];
            src.readFully(uuid);
        }

        // ISO-8859-1 maps each byte to one character, so the type string always has four
        // characters.
        String boxType = new String(type, "8859_1");
        // The size counts the header, so the body is what remains: size 40 with an 8-byte header
        // leaves 32.
        long boxBodyLen = boxLen - headerLen;
        long boxBodyPos = streamPos + headerLen;
        long bodyConsumed = readBoxBody(src, this, boxType, uuid, boxBodyLen,
                boxBodyPos, container);
        // readBoxBody returns the declared body length, so this is the full box size whatever the
        // child parsed.
        return headerLen + bodyConsumed;
    }

    public long readBoxBody(DataInput src, Atom parent, String boxType,
                            byte[] uuid, long boxBodyLen, long boxBodyPos, Atom[] container)
            throws IOException, BoxFormatException {

        String atomLookup = ContainerBox.lookupKey(boxType, uuid);

        // Qualify the key with ancestor types until a class is found or the root is reached.
        Atom current = this;
        Class boxClass = null;
        // The root's own type is never appended, since the loop stops once current is a RootBox;
        // "rtp " inside an stsd box tries "rtp " and then finds "rtp -stsd", while a further miss
        // would try "rtp -stsd-stbl" with the grandparent's type.
        while ((boxClass = (Class) registry.get(atomLookup)) == null
                && !(current instanceof RootBox)) {
            atomLookup = new StringBuffer(String.valueOf(atomLookup))
                    .append("-").append(current.getType()).toString();
            current = current.getParent();
        }
        // Unregistered types and classes whose no-argument construction fails both become
        // UnknownBox, so an unknown box never stops the parse.
        if (boxClass == null)
            container[0] = new UnknownBox();
        else {
            try {
                container[0] = (Atom) boxClass.newInstance();
            } catch (Exception exception) {
                container[0] = new UnknownBox();
            }
        }
        // init runs after construction, so it overrides whatever type or parent a constructor set.
        container[0].init(parent, boxType, uuid);

        long boxBodyLenRead = container[0].parse(src, boxBodyPos, boxBodyLen);

        // Bytes the child did not read are skipped so the stream lines up with the next sibling; a
        // 50-byte body parsed to 30 skips 20.
        if (boxBodyLenRead < boxBodyLen) {
            int bytesRemaining = (int) (boxBodyLen - boxBodyLenRead);
            src.skipBytes(bytesRemaining);
        }
        // attachChild sees the child before parse adds it to children, so a subclass that throws
        // here keeps it from being stored.
        attachChild(container[0]);

        return boxBodyLen;
    }

    @Override
    public String toString() {
        // Uses the Vector's own toString, which calls each child's toString.
        return new StringBuffer("Container ")
                .append(children.toString()).toString();
    }
}
