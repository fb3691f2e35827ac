/*
 * Base for elements whose kind is fixed by their slot. The factory picks a subclass from
 * ElementCoder.maxFor for the slot, and write records group context for nested groups before
 * calling writeBody.
 */
package unnamed;

import java.util.Hashtable;

abstract public class TypedElement extends Element
{
  public static Element readElement(BitBuffer bb, Options hdr, Hashtable table, GroupNode group, int group_min, int item) throws ProtocolError
  {
    TypedElement e;

    // Code 8 nests a GroupNode with group_min as its loc; code 10 and unlisted codes raise
    // ProtocolError.
    switch (ElementCoder.maxFor(group.typeCode, item))
    {
      case 1:
        e = new BoolProp(bb);
        break;
      case 2:
        e = new IntProp(bb);
        break;
      case 3:
        e = new ColorProp(bb);
        break;
      case 5:
        e = new FloatProp(bb);
        break;
      case 6:
        e = new LongProp(bb);
        break;
      case 7:
        e = new ArrayProp(bb);
        break;
      case 8:
        e = GroupNode.readElement(bb, hdr, table, group, group_min);
        break;
      case 9:
        e = new RefProp(bb);
        break;
      case 10:
        throw new ProtocolError();
      case 11:
        e = new StringProp(bb);
        break;
      case 12:
        e = new MapProp(bb);
        break;
      case 13:
        e = new SetProp(bb);
        break;
      case 14:
        e = new TupleProp(bb);
        break;
      case 15:
        e = new ChoiceProp(bb);
        break;
      default:
        throw new ProtocolError();
    }

    return e;
  }

  abstract public void writeBody(BitBuffer bb);

  /**
   * A nested GroupNode gets min as its slot here, the same value the reader passed as loc, so its
   * type code is encoded with a matching group_min.
   */
  public void write(BitBuffer bb, GroupNode group, int min)
  {
    //set position for groups
    if (this instanceof GroupNode)
    {
      ((GroupNode)this).setParent(group, min);
    }

    writeBody(bb);
  }
}
