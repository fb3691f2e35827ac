/*
 * Container for an edts box that keeps its single hm child; a second hm fails the parse and other
 * children are ignored.
 */
package unnamed;

public class gc extends ContainerBox {
    public hm editList;

    public gc() throws BoxFormatException {
        init(null, "edts", null);
    }

    @Override
    public void attachChild(Atom box) throws BoxFormatException {
        if (box instanceof hm) {
            if (editList != null)
                throw new BoxFormatException();
            editList = (hm) box;
            return;
        }
    }
}
