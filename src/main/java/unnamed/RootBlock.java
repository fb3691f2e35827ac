package unnamed;

import java.util.Hashtable;

public class RootBlock extends Segment
{
  public GroupNode root;
  private ItemBlock extra;

  public RootBlock()
  {
    super( 3 );
  }

  public RootBlock(GroupNode r)
  {
    super( 3 );
    root = r;
  }

  public void writeBody(BitBuffer bb, Options hdr, Hashtable table)
  {
    //place the root node at the top slot
    root.setParent(null, 27);
    // This 8-bit header is written as zeros, but readBody reads 6 bits, a names flag and a
    // preamble, which writeBody does not write out field by field.
    bb.writeBitsChecked(0, 8);
    //write the root node
    root.writeBody(bb);

    //write the extra items
    if (extra == null)
    {
      bb.writeBoolean(false);
    }
    else
    {
      bb.writeBoolean(true);
      extra.write(bb, hdr, table);
    }
  }

  public int getCount()
  {
    if (extra == null)
      return 0;
    return extra.count;
  }

  public Item[] getItems()
  {
    if (extra == null)
      return null;
    return extra.items;
  }

  public void readBody(BitBuffer bb, Options hdr, Hashtable table) throws ProtocolError
  {
    // Ids are reset for each root block, so references resolve only within it.
    table.clear();

    //Read header
    bb.readBits(6);

    //get options
    hdr.includeNames = bb.readBoolean();

    //read preamble
    new Preamble(bb, hdr);

    //read the root node
    root = GroupNode.readElement(bb, hdr, table, null, 27);

    //read the extra items
    if (bb.readBoolean())
    {
      extra = new ItemBlock(bb, hdr, table);
    }
    else
    {
      extra = null;
    }
  }
}
