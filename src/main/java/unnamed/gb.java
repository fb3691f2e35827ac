/*
 * Container for a minf box that keeps typed references to its children as they are attached: one
 * gd, one gf, and at most one of the nc, nk, nh or m7 kinds.
 */
package unnamed;

public class gb extends ContainerBox {
    private nc nullHeader;

    private nk videoHeader;

    private nh soundHeader;

    private m7 hintHeader;

    public gf dataInfo;

    public gd sampleTable;

    public gb() throws BoxFormatException {
        // Parent is null here; readBoxBody calls init again with the real parent.
        init(null, "minf", null);
    }

    @Override
    public void attachChild(Atom box) throws BoxFormatException {
        if (box instanceof gd) {
            if (sampleTable != null)
                throw new BoxFormatException();
            sampleTable = (gd) box;
        } else if (box instanceof gf) {
            if (dataInfo != null)
                throw new BoxFormatException();
            dataInfo = (gf) box;
        } else if (box instanceof nc) {
            // The four nc, nk, nh and m7 kinds share one slot, so a second of any of them, such as
            // an nh after an nc, fails the parse; other box types are ignored.
            if (nullHeader != null || soundHeader != null || videoHeader != null || hintHeader != null)
                throw new BoxFormatException();
            nullHeader = (nc) box;
        } else if (box instanceof nk) {
            if (nullHeader != null || soundHeader != null || videoHeader != null || hintHeader != null)
                throw new BoxFormatException();
            videoHeader = (nk) box;
        } else if (box instanceof nh) {
            if (nullHeader != null || soundHeader != null || videoHeader != null || hintHeader != null)
                throw new BoxFormatException();
            soundHeader = (nh) box;
        } else if (box instanceof m7) {
            if (nullHeader != null || soundHeader != null || videoHeader != null || hintHeader != null)
                throw new BoxFormatException();
            hintHeader = (m7) box;
        }
    }
}
