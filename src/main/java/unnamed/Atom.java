package unnamed;

import java.io.DataInput;
import java.io.IOException;

/** A box of an MP4 file: a typed node in the box tree. */
public interface Atom {
    Atom getParent();

    String getType();

    /**
     * Called once before parse, with the parent box and the box type.
     */
    void init(Atom parent, String type, byte[] uuid) throws BoxFormatException;

    /** Reads the body of len bytes at streamPos; returns the bytes consumed. */
    long parse(DataInput in, long streamPos, long len) throws IOException, BoxFormatException;

    /**
     * The whole box size in bytes.
     */
    long getSize();
}
