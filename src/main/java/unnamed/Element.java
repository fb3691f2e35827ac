/*
 * Base for values held in a group's slots; the factory reads fixed slots through TypedElement and
 * all others as a ListProp, and subclasses write themselves back.
 */
package unnamed;

import java.util.Hashtable;

abstract public class Element
{
  public static Element readElement(BitBuffer bb, Options hdr, Hashtable table, GroupNode group, int group_min, int item) throws ProtocolError
  {
    Element e;

    if (ElementCoder.isFixed(group.typeCode, item))
      e = TypedElement.readElement(bb, hdr, table, group, group_min, item);
    else
      e = new ListProp(bb, hdr, table, group, group_min, item);
    return e;
  }

  abstract public void write(BitBuffer bb, GroupNode group, int min);
}
