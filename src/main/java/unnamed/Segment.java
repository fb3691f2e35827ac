/*
 * Base for the top-level units of a stream. readSegment reads a 2-bit type and, for types 0 to 2,
 * a 2-bit subtype, instantiates the matching class by name and lets its readBody consume the rest.
 * write emits the same prefix before writeBody. Subclasses fix their type and subtype through the
 * constructor; type 3, the root block, carries no subtype bits.
 */
package unnamed;

import java.util.Hashtable;

public abstract class Segment
{
  /**
   * Written in 2 bits by write, so only values 0 to 3 round-trip through readSegment; subType is
   * likewise written in 2 bits.
   */
  private int type;
  private int subType;

  public Segment(int newType)
  {
    this(newType, 0);
  }

  public Segment(int newType, int newSubType)
  {
    type = newType;
    subType = newSubType;
  }

  /**
   * Subtype 1 under types 0 and 1 is rejected as a ProtocolError, and every other pair names a
   * class. Class lookup and instantiation errors are swallowed and end in the ProtocolError below,
   * so a class that cannot be loaded is reported the same way as bad input.
   */
  public static Segment readSegment(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError
  {
    Segment seg = null;
    Class c = null;

    //get type
    int type = bb.readBits(2);
    switch (type)
    {
      case 0:
        switch (bb.readBits(2))
        {
          case 0:
            try
            {
              c = Class.forName("unnamed.ColoredSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 1:
            throw new ProtocolError();

          case 2:
            try
            {
              c = Class.forName("unnamed.TextBoundsSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 3:
            try
            {
              c = Class.forName("unnamed.ReferenceSegment");
            }
            catch (Exception e)
            {
            }
            break;
        }
        break;
      case 1:
        switch (bb.readBits(2))
        {
          case 0:
            try
            {
              c = Class.forName("unnamed.SingleValueSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 1:
            throw new ProtocolError();

          case 2:
            try
            {
              c = Class.forName("unnamed.BoundsSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 3:
            try
            {
              c = Class.forName("unnamed.AltSingleValueSegment");
            }
            catch (Exception e)
            {
            }
            break;
        }
        break;
      case 2:
        switch (bb.readBits(2))
        {
          case 0:
            try
            {
              c = Class.forName("unnamed.NamedSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 1:
            try
            {
              c = Class.forName("unnamed.IndexedSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 2:
            try
            {
              c = Class.forName("unnamed.AltTextBoundsSegment");
            }
            catch (Exception e)
            {
            }
            break;
          case 3:
            try
            {
              c = Class.forName("unnamed.IndexedReferenceSegment");
            }
            catch (Exception e)
            {
            }
            break;
        }
        break;
      case 3:
        // Root block
        try
        {
          c = Class.forName("unnamed.RootBlock");
        }
        catch (Exception e)
        {
        }
        break;
    }

    if (c != null)
    {
      try
      {
        // newInstance needs an accessible no-argument constructor, which RootBlock provides.
        seg = (Segment)c.newInstance();
      }
      catch (Exception e)
      {
      }
    }

    if (seg != null)
    {
      // readBody starts right after the type and subtype bits.
      seg.readBody(bb, hdr, table);
    }
    else
    {
      throw new ProtocolError();
    }

    return seg;
  }

  /**
   * Mirrors readSegment: the subtype is left out for type 3 just as the reader skips it. Example:
   * a RootBlock writes the bits 11 and then its body.
   */
  public void write(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError
  {
    bb.writeBitsChecked(type, 2);
    if (type != 3)
      bb.writeBitsChecked(subType, 2);

    writeBody(bb, hdr, table);
  }

  public abstract void writeBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError;

  public abstract void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError;
}
