/*
 * Encodes and decodes slot indexes and type codes for groups, passing every table lookup to
 * CoderTables. Two schemes are used: a fixed-width symbol whose width comes from rangeOf, and a
 * multi-level code in which each level has its own width and an all-zero value means the code
 * continues at the next level. Level arguments above maxLevel throw IllegalArgumentException
 * before any table is consulted.
 */
package unnamed;

public class ElementCoder implements CoderSpec
{
  //returns the index of the field
  public static int readSymbol(BitBuffer bb, int type, int group_min)
  {
    // Returns the raw bits without mapping, unlike readIndex.
    return bb.readBits(ElementCoder.rangeOf(type, group_min));
  }

  public static int readIndex(BitBuffer bb, int type, int group_min)
  {
    // Reads rangeOf bits and then maps the raw value to a slot index through maxForRange;
    // writeSymbol maps the other way through bitsForRange.
    return ElementCoder.maxForRange(type, bb.readBits(ElementCoder.rangeOf(type, group_min)),
        group_min);
  }

  /**
   * Reads valueAt(level) bits; zero escapes to the next level, and any other value becomes a code
   * through codeOf. Example: if level 1 has width 0, readBits(0) yields 0, so decoding always
   * moves on to level 2, whose width valueAt keeps at 1 or more.
   */
  private static int readSymbolAt(int level, BitBuffer bb, int group_min)
  {
    if (level > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    // Numeric index of this element
    int camp = bb.readBits(ElementCoder.valueAt(level, group_min));

    // Continue if not an element we are interested in
    if (camp == 0)
      return ElementCoder.readSymbolAt(level + 1, bb, group_min);
    else
      return ElementCoder.codeOf(level, group_min, camp);
  }

  // Read variable sized item
  public static int readSymbolLevel(BitBuffer bb, int group_min)
  {
    return ElementCoder.readSymbolAt(1, bb, group_min);
  }

  public static void writeSymbol(BitBuffer bb, int type, int group_min, int camp)
  {
    int len = ElementCoder.rangeOf(type, group_min);
    bb.writeBitsChecked(ElementCoder.bitsForRange(type, camp, group_min), len);
  }

  private static void writeSymbolAt(int level, BitBuffer bb, int group_min, int camp)
  {
    if (level > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    // Codes at or past this level's limit are written as an all-zero escape of the level's width
    // and retried one level down, which matches the reader's zero test.
    if (camp >= ElementCoder.limitOf(level))
    {
      bb.writeBitsChecked(0, ElementCoder.valueAt(level, group_min));
      ElementCoder.writeSymbolAt(level + 1, bb, group_min, camp);
    }
    else
    {
      int len = ElementCoder.valueAt(level, group_min);
      camp = ElementCoder.valueOf(level, group_min, camp);
      // The table returns -1 when the code has no encoding at this level.
      if (camp == -1)
        throw new IllegalArgumentException();

      bb.writeBitsChecked(camp, len);
    }
  }

  // Write variable sized item
  public static void writeIndex(BitBuffer bb, int group_min, int camp)
  {
    // Starts at level 1, as readSymbolLevel does; the reader must use the same group_min to decode
    // the value.
    ElementCoder.writeSymbolAt(1, bb, group_min, camp);
  }

  public static int bitsFor(int type, int group_min)
  {
    return CoderTables.bitsFor( type, group_min);
  }

  public static int bitsForRange(int type, int camp, int group_min)
  {
    return CoderTables.bitsForRange( type, camp, group_min);
  }

  public static int maxFor(int type, int group_min)
  {
    return CoderTables.maxFor(type, group_min);
  }

  public static int maxForRange(int type, int camp, int group_min)
  {
    return CoderTables.maxForRange(type, camp, group_min);
  }

  public static int minFor(int type, int group_min)
  {
    return ElementCoder.bitsFor(type, group_min);
  }

  public static int valueOf(int level, int group_min, int camp)
  {
    if (level > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    return CoderTables.valueOf(group_min, camp);
  }

  public static int codeAt(int level, int group_min)
  {
    if (level > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    return CoderTables.codeAt(level, group_min);
  }

  public static int codeOf(int level, int group_min, int camp)
  {
    if (level > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    return CoderTables.codeOf(level, group_min, camp);
  }

  // Gets the numeric code for a particular level

  public static int valueAt(int level, int group_min)
  {
    int retval = 0;

    // Width is 0 when group_min is out of range for the level, and level 2 is never narrower than
    // 1 bit; at width 0 the reader always sees 0 and escapes.
    if (group_min < 0 || group_min >= ElementCoder.countOf(level))
    {
      if (level == 2)
        retval = 1;
    }
    else
    {
      retval = ElementCoder.codeAt(level, group_min);
      if (level == 2 && retval == 0)
        retval = 1;
    }

    return retval;
  }

  public static int rangeOf(int type, int group_min)
  {
    return CoderTables.rangeOf(type, group_min);
  }

  public static int bitsOf(int type)
  {
    return CoderTables.bitsOf(type);
  }

  public static int countOf(int type)
  {
    if (type > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    return CoderTables.countOf(type);
  }

  public static int limitOf(int type)
  {
    if (type > ElementCoder.maxLevel())
      throw new IllegalArgumentException();

    return CoderTables.limitOf(type);
  }

  public static int maxLevel()
  {
    return CoderTables.maxLevel();
  }

  /**
   * A slot exists for a type when bitsForRange gives something other than -1; the slot index is
   * passed in the camp position, with 0 as group_min.
   */
  public static boolean isPresent(int type, int group_min)
  {
    return ElementCoder.bitsForRange(type, group_min, 0) != -1;
  }

  public static boolean isFixed(int type, int group_min)
  {
    return CoderTables.isFixed(type, group_min);
  }
}
