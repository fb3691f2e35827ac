/*
 * Holds a node of a typed tree that is read from and written to a BitBuffer: either a leaf that
 * refers to another node by id, or a group whose slots hold Element values. readElement reads the
 * leaf flag and the type code, builds a node for that code by class name or falls back to a plain
 * GroupNode, and then read fills in its id and slots; writeBody emits the same fields in the same
 * order. Nodes with an id are registered in the shared Hashtable under it, and only set slots that
 * differ from their defaults get a value written.
 */
package unnamed;

import java.util.Hashtable;

public class GroupNode extends TypedElement
{
  private GroupNode parent;

  //Location within parent
  public int slot;

  //Kind of node
  public int typeCode;

  /**
   * True for a reference-only node, which carries just leafId and has no slot array.
   */
  public boolean leaf;
  private int leafId;

  //Header
  public Options header;

  //Table of nodes by id
  public Hashtable table;

  //Node information
  public boolean hasId;
  public int id;
  private String name;

  //Array of items
  private int slotCount;
  /**
   * Per-slot defaults, possibly null; indexed like values and consulted by isModified and
   * getValue.
   */
  private Element[] defaults;
  /**
   * Slot values, where null means not set; the length is slotCount, taken from
   * ElementCoder.bitsOf(typeCode).
   */
  public Element[] values;

  /**
   * Builds a leaf: id mirrors leafId but hasId stays false, the node is not put in the table, and
   * values stays null, so the slot methods cannot be used on it.
   */
  public GroupNode(int newLeafId, Options hdr, Hashtable table, GroupNode newParent, int newSlot)
  {
    leaf = true;
    leafId = newLeafId;
    id = newLeafId;
    header = hdr;
    this.table = table;
    parent = newParent;
    slot = newSlot;
  }

  public GroupNode(int newTypeCode, Element[] newDefaults)
  {
    leaf = false;
    typeCode = newTypeCode;
    hasId = false;
    slotCount = ElementCoder.bitsOf(typeCode);
    values = new Element[slotCount];
    defaults = newDefaults;
  }

  /**
   * Registers the node under its id at construction; Hashtable.put replaces any entry already
   * stored for that id.
   */
  public GroupNode(int newTypeCode, Element[] newDefaults, int newId, Options newHeader, Hashtable table)
  {
    leaf = false;
    typeCode = newTypeCode;
    hasId = true;
    id = newId;
    slotCount = ElementCoder.bitsOf(typeCode);
    values = new Element[slotCount];
    defaults = newDefaults;
    header = newHeader;
    table.put(new Integer(id), this);
  }

  /**
   * Reads one node. A leading 1 bit marks a leaf followed by its id in hdr.idBits bits; otherwise
   * a multi-level type code is decoded with loc as group_min before read consumes the rest. loc
   * must equal the slot the writer held, because writeBody encodes the type with slot.
   */
  public static GroupNode readElement(BitBuffer bb, Options hdr, Hashtable newTable, GroupNode newParent, int loc) throws ProtocolError
  {
    //get type
    int kind;
    GroupNode g = null;

    Class c = null;

    //see if leaf-node
    if (bb.readBoolean())
    {
      //get reference leaf id
      return new GroupNode(bb.readBits(hdr.idBits), hdr, newTable, newParent, loc);
    }
    else
    {
      //read type and "create"
      kind = ElementCoder.readSymbolLevel(bb, loc);

      try
      {
        // Each listed type code names a class; unlisted codes leave c null. Lookup and
        // instantiation errors are caught, so they lead to the fallback node instead of an
        // exception.
        switch (kind)
        {
          case 0:
            c = Class.forName("unnamed.j2");
            break;
          case 1:
            c = Class.forName("j3");
            break;
          case 2:
            c = Class.forName("unnamed.by");
            break;
          case 3:
            c = Class.forName("unnamed.j4");
            break;
          case 4:
            c = Class.forName("j5");
            break;
          case 5:
            c = Class.forName("j6");
            break;
          case 6:
            c = Class.forName("j7");
            break;
          case 7:
            c = Class.forName("j8");
            break;
          case 8:
            c = Class.forName("b1");
            break;
          case 9:
            c = Class.forName("j9");
            break;
          case 11:
            c = Class.forName("unnamed.ka");
            break;
          case 13:
            c = Class.forName("bz");
            break;
          case 15:
            c = Class.forName("kb");
            break;
          case 17:
            c = Class.forName("kc");
            break;
          case 18:
            c = Class.forName("kd");
            break;
          case 21:
            c = Class.forName("ke");
            break;
          case 24:
            c = Class.forName("kf");
            break;
          case 26:
            c = Class.forName("kg");
            break;
          case 27:
            c = Class.forName("kh");
            break;
          case 31:
            c = Class.forName("ki");
            break;
          case 43:
            c = Class.forName("unnamed.FontDescriptor");
            break;
          case 44:
            c = Class.forName("kj");
            break;
          case 45:
            c = Class.forName("unnamed.kk");
            break;
          case 46:
            c = Class.forName("b3");
            break;
          case 48:
            c = Class.forName("kl");
            break;
          case 50:
            c = Class.forName("km");
            break;
          case 51:
            c = Class.forName("kn");
            break;
          case 53:
            c = Class.forName("ko");
            break;
          case 55:
            c = Class.forName("kp");
            break;
          case 56:
            c = Class.forName("kq");
            break;
          case 57:
            c = Class.forName("kr");
            break;
          case 59:
            c = Class.forName("unnamed.SceneDescriptor");
            break;
          case 60:
            c = Class.forName("bv");
            break;
          case 64:
            c = Class.forName("bk");
            break;
          case 66:
            c = Class.forName("kv");
            break;
          case 68:
            c = Class.forName("kw");
            break;
          case 71:
            c = Class.forName("kx");
            break;
          case 73:
            c = Class.forName("ky");
            break;
          case 74:
            c = Class.forName("kz");
            break;
          case 77:
            c = Class.forName("k0");
            break;
          case 78:
            c = Class.forName("k1");
            break;
          case 80:
            c = Class.forName("unnamed.b0");
            break;
          case 82:
            c = Class.forName("unnamed.b2");
            break;
          case 86:
            c = Class.forName("k3");
            break;
          case 87:
            c = Class.forName("k6");
            break;
          case 88:
            c = Class.forName("unnamed.TrackDescriptor");
            break;
          case 89:
            c = Class.forName("k7");
            break;
          case 90:
            c = Class.forName("unnamed.k8");
            break;
          case 91:
            c = Class.forName("k9");
            break;
          case 92:
            c = Class.forName("la");
            break;
          case 94:
            c = Class.forName("lb");
            break;
          case 95:
            c = Class.forName("lc");
            break;
          case 99:
            c = Class.forName("ld");
            break;
          case 110:
            c = Class.forName("ks");
            break;
          case 112:
            c = Class.forName("k5");
            break;
          case 113:
            c = Class.forName("k4");
            break;
          case 114:
            c = Class.forName("k2");
            break;
          case 118:
            c = Class.forName("kt");
            break;
          case 119:
            c = Class.forName("ku");
            break;
        }

      }
      catch (Exception e)
      {
      }

      if (c != null)
      {
        try
        {
          // newInstance needs a public no-argument constructor, and a class that is not a
          // GroupNode fails the cast; both errors are swallowed here.
          g = (GroupNode)c.newInstance();
        }
        catch (Exception e)
        {
        }
      }

      // The fallback keeps the decoded code as typeCode, so its slot count still comes from
      // bitsOf(kind).
      if (g == null)
      {
        // The fallback node gets null defaults: every set slot counts as modified, and unset ones
        // read null.
        g = new GroupNode(kind, null);
      }

      //read other group properties
      g.read(bb, hdr, newTable, newParent, loc);
    }

    return g;
  }

  /**
   * Writes fields in the order readElement and read consume them: the leaf flag, then for a group
   * the type code, the id flag and id, the arrangement flag and the slots; a leaf writes only its
   * referenced id.
   */
  public void writeBody(BitBuffer bb)
  {
    //Handle leaf
    bb.writeBoolean(leaf);
    if (!leaf)
    {

      //write type index
      ElementCoder.writeIndex(bb, slot, typeCode);

      //Handle ID properties
      bb.writeBoolean(hasId);
      if (hasId)
      {
        bb.writeBitsChecked(id, header.idBits);
      }

      //Determine whether to write elements individually or to write all elements at once (for large items)
      boolean all = true;

      //write items
      bb.writeBoolean(all);
      // In this arrangement every present slot gets one flag bit: 1 followed by the value, or 0
      // when the slot is unchanged, as the first branch of read expects.
      if (all)
      {
        for (int i = 0; i < slotCount; ++i)
        {
          // Slots that isPresent rejects get no bits at all; read skips the same indexes, so both
          // sides depend on the same typeCode.
          if (ElementCoder.isPresent(typeCode, i))
          {
            //see if any values have changed
            if (isModified(i))
            {
              //write value flag
              bb.writeBoolean(true);

              //get minimum size for the element
              int min = ElementCoder.minFor(typeCode, i);
              // min becomes the element's group context; for a nested GroupNode,
              // TypedElement.write stores it as slot, which that node's writeIndex then uses as
              // group_min.
              values[i].write(bb, this, min);
            }
            else
            {
              //write empty flag
              bb.writeBoolean(false);
            }
          }
        }

      }
      else
      {
        for (int i = 0; i < slotCount; ++i)
        {
          if (ElementCoder.isPresent(typeCode, i))
          {
            if (isModified(i))
            {

              //write item number
              ElementCoder.writeSymbol(bb, typeCode, 0, i);

              //write present flag
              bb.writeBoolean(false);

              //write data
              int min = ElementCoder.minFor(typeCode, i);
              values[i].write(bb, this, min);
            }
          }
        }
        //end item string
        bb.writeBoolean(true);
      }
    }
    else
    {
      bb.writeBitsChecked(leafId, header.idBits);
    }
  }

  /**
   * Checks whether an item is set and differs from its default
   */
  private boolean isModified(int index)
  {
    //see if it exists
    if (values[index] == null)
    {
      // An unset slot is not written, even when defaults holds a value for it.
      return false;
    }

    // With no defaults, any set value counts as modified; otherwise equals decides, which is
    // identity for elements that do not override it.
    return defaults == null || !values[index].equals(defaults[index]);
  }

  /**
   * Returns an element, by field index
   */
  public Element getValue(int index)
  {
    //see if modified
    if (values[index] != null)
    {
      return values[index];
    }

    //return default
    return defaults == null ? null : defaults[index];
  }

  /**
   * Runs after readElement has consumed the leaf flag and the type code; it stores the context,
   * reads the id and registers the node, then reads slots in one of two arrangements.
   */
  public void read(BitBuffer bb, Options hdr, Hashtable newTable, GroupNode newParent, int loc) throws ProtocolError
  {
    //get references
    header = hdr;
    table = newTable;
    parent = newParent;
    slot = loc;

    //read id properties
    hasId = bb.readBoolean();
    // A later node with the same id replaces this one in the table.
    if (hasId)
    {
      //get current id
      id = bb.readBits(hdr.idBits);

      //add to table
      table.put(new Integer(id), this);

      //read name
      if (header.includeNames)
      {
        // Read only when header.includeNames is set, a flag RootBlock reads from the stream before
        // the root node.
        name = bb.readNullTerminatedString();
      }
    }

    //check arrangement
    if (bb.readBoolean())
    {
      //read all items

      //read items
      for (int i = 0; i < slotCount; ++i)
      {
        if (ElementCoder.isPresent(typeCode, i))
        {
          if (bb.readBoolean())
          {
            //get minimum size of element
            int min = ElementCoder.minFor(typeCode, i);
            // min becomes the element's group_min; a nested GroupNode receives it as its loc.
            values[i] = Element.readElement(bb, header, table, this, min, i);
          }
        }
      }
    }
    else
    {
      //read items
      int next;
      int min;
      // Item-list arrangement: a 0 bit announces another item and a 1 bit ends the list, so an
      // empty list is a single 1 bit.
      while (!bb.readBoolean())
      {
        //read item number
        next = ElementCoder.readIndex(bb, typeCode, 0);
        // Indexes outside the slot array become a ProtocolError rather than an array exception; a
        // repeated index overwrites the earlier value.
        if (next < 0 || next >= values.length)
        {
          throw new ProtocolError();
        }
        //get minimum size of element
        min = ElementCoder.minFor(typeCode, next);
        values[next] = Element.readElement(bb, header, table, this, min, next);
      }
    }
  }

  /**
   * Sets the same context fields as read, without consuming any bits.
   */
  public void init(Options hdr, Hashtable newTable, GroupNode newParent, int loc)
  {
    //get references
    header = hdr;
    table = newTable;
    parent = newParent;
    slot = loc;
  }

  /**
   * slot is what writeBody passes to writeIndex as group_min, so it has to be set before writing;
   * TypedElement.write and RootBlock set it.
   */
  public void setParent(GroupNode newParent, int loc)
  {
    parent = newParent;
    slot = loc;
  }
}
