/*
 * Box type whose constructor calls init with "alis" between two nulls.
 */
package unnamed;

public class AlisDialog
    extends BaseBox
{

    public AlisDialog()
        throws BoxFormatException
    {
        init(null, "alis", null);
    }

}
