package unnamed;

/**
 * Version-1 node coding tables. Node types are the 0-based alphabetical list of the 100 version-1
 * nodes; contexts (node data types) the 0-based alphabetical list of the 31 version-1 ones. Only the
 * node types below have field tables; a context lists those of them the standard puts in it.
 */
public class CoderTables
{
  // Field access: field (DEF id only), eventIn (IN), eventOut (OUT), exposedField (all three).
  // The mode numbers of ElementCoder are 0 DEF, 1 IN, 2 OUT, so an access below 3 is its mode.
  private static final int F = 0, I = 1, O = 2, E = 3;

  /** Per node type, four ints per field in declaration order: access, element kind, 1 if MF, context of a node field (-1 otherwise). */
  private static final int[][] FIELDS = new int[100][];

  /** Per context, the listed node types in ascending code; local code k is entry k - 1, 0 the escape. */
  private static final int[][] CONTEXTS = new int[31][];

  /** SFWorldNode codes every version-1 node as its code + 1 in 7 bits. */
  private static final int WORLD = 30;

  /** IDS[type][mode][slot]: the slot's DEF, IN or OUT id, -1 if it has none. */
  private static final int[][][] IDS = new int[100][][];

  /**
   * COUNTS[type][mode]: how many fields have an id in that mode, so the next id to give.
   */
  private static final int[][] COUNTS = new int[100][];

  static
  {
    FIELDS[0] = new int[] {I, 8, 1, 1, I, 8, 1, 1, E, 8, 1, 1, E, 11, 0, -1, E, 11, 1, -1, E, 9, 1, -1,
        I, 1, 0, -1}; // Anchor
    // Appearance: three node fields, in contexts 20, 25 and 26.
    FIELDS[2] = new int[] {E, 8, 0, 20, E, 8, 0, 25, E, 8, 0, 26}; // Appearance
    FIELDS[3] = new int[] {E, 1, 0, -1, E, 5, 0, -1, E, 6, 0, -1, E, 6, 0, -1, E, 8, 1, 3, E, 2, 0, -1,
        E, 2, 1, -1, F, 5, 0, -1, O, 6, 0, -1, O, 1, 0, -1}; // AudioBuffer
    FIELDS[11] = new int[] {I, 1, 0, -1, E, 3, 0, -1, E, 9, 1, -1, O, 1, 0, -1}; // Background2D
    FIELDS[43] = new int[] {E, 11, 1, -1, E, 1, 0, -1, E, 11, 1, -1, E, 11, 0, -1, E, 1, 0, -1, E, 5, 0, -1,
        E, 5, 0, -1, E, 11, 0, -1, E, 1, 0, -1}; // FontStyle
    FIELDS[45] = new int[] {I, 8, 1, 1, I, 8, 1, 1, E, 8, 1, 1}; // Group
    FIELDS[59] = new int[] {E, 3, 0, -1, E, 1, 0, -1, E, 8, 0, 19, E, 5, 0, -1}; // Material2D
    FIELDS[80] = new int[] {E, 8, 0, 2, E, 8, 0, 18}; // Shape
    FIELDS[82] = new int[] {E, 5, 0, -1, E, 7, 0, -1, E, 8, 0, 3, F, 1, 0, -1}; // Sound2D
    FIELDS[88] = new int[] {E, 11, 1, -1, E, 5, 1, -1, E, 8, 0, 17, E, 5, 0, -1}; // Text
    FIELDS[90] = new int[] {E, 7, 0, -1, E, 5, 0, -1, E, 7, 0, -1, E, 7, 0, -1}; // TextureTransform

    // SF2DNode and SF3DNode list the same types here.
    CONTEXTS[0] = new int[] {0, 11, 45, 80, 82}; // SF2DNode
    CONTEXTS[1] = new int[] {0, 11, 45, 80, 82}; // SF3DNode
    CONTEXTS[2] = new int[] {2}; // SFAppearanceNode
    CONTEXTS[3] = new int[] {3}; // SFAudioNode
    CONTEXTS[4] = new int[] {11}; // SFBackground2DNode
    CONTEXTS[17] = new int[] {43}; // SFFontStyleNode
    CONTEXTS[18] = new int[] {88}; // SFGeometryNode
    CONTEXTS[20] = new int[] {59}; // SFMaterialNode
    CONTEXTS[26] = new int[] {90}; // SFTextureTransformNode
    CONTEXTS[27] = new int[] {45}; // SFTopNode

    for (int t = 0; t < FIELDS.length; t++)
    {
      if (FIELDS[t] == null)
        continue;
      int n = FIELDS[t].length / 4;
      // Example, Background2D {I, E, E, O}: DEF ids -1, 0, 1, -1; IN 0, 1, 2, -1; OUT -1, 0, 1, 2.
      IDS[t] = new int[3][n];
      COUNTS[t] = new int[3];
      for (int i = 0; i < n; i++)
        for (int mode = 0; mode < 3; mode++)
        {
          int access = FIELDS[t][4 * i];
          // An exposedField takes an id in every mode; the others only in their own. Ids count up
          // in declaration order.
          IDS[t][mode][i] = (access == E || access == mode) ? COUNTS[t][mode]++ : -1;
        }
    }
  }

  private static int[] fields(int type)
  {
    // Only types with a table here can be coded.
    if (type < 0 || type >= FIELDS.length || FIELDS[type] == null)
      throw new IllegalArgumentException("no field table for node type " + type);
    return FIELDS[type];
  }

  /** Width of a code for n values: the smallest w with 2^w >= n. */
  private static int width(int n)
  {
    int w = 0;
    // width(0) and width(1) are 0; width(5) is 3.
    while ((1 << w) < n)
      w++;
    return w;
  }

  public static int bitsOf(int type)
  {
    // The number of fields of the type.
    return fields(type).length / 4;
  }

  public static int maxFor(int type, int field)
  {
    // The element kind of the field.
    return fields(type)[4 * field + 1];
  }

  public static boolean isFixed(int type, int field)
  {
    // True for a single-valued field, false for MF.
    return fields(type)[4 * field + 2] == 0;
  }

  public static int bitsFor(int type, int field)
  {
    // The context of a node field, -1 for any other.
    return fields(type)[4 * field + 3];
  }

  public static int bitsForRange(int type, int field, int mode)
  {
    fields(type);
    // The slot's id in the mode, -1 if it has none.
    return IDS[type][mode][field];
  }

  public static int maxForRange(int type, int id, int mode)
  {
    fields(type);
    // The slot with that id in the mode, -1 if none has it.
    for (int i = 0; i < IDS[type][mode].length; i++)
      if (IDS[type][mode][i] == id)
        return i;
    return -1;
  }

  public static int rangeOf(int type, int mode)
  {
    fields(type);
    // Bits for an id in the mode: Background2D OUT has 3 ids, so 2 bits.
    return width(COUNTS[type][mode]);
  }

  public static int maxLevel()
  {
    // Only version 1 is known, so the level is ignored below.
    return 1;
  }

  public static int limitOf(int level)
  {
    return 100;
  }

  public static int countOf(int level)
  {
    return 31;
  }

  public static int codeAt(int level, int ctx)
  {
    // All 100 types plus the escape fit in 7 bits.
    if (ctx == WORLD)
      return 7;
    // An unlisted context has no local codes and takes 0 bits.
    if (ctx < 0 || ctx >= CONTEXTS.length || CONTEXTS[ctx] == null)
      return 0;
    // Code 0 is the escape, hence +1: SF2DNode's 5 types need width(6), 3 bits.
    return width(CONTEXTS[ctx].length + 1);
  }

  public static int codeOf(int level, int ctx, int local)
  {
    if (ctx == WORLD)
      return local <= 100 ? local - 1 : -1;
    if (ctx < 0 || ctx >= CONTEXTS.length || CONTEXTS[ctx] == null || local > CONTEXTS[ctx].length)
      return -1;
    // Local code k, from 1, is entry k - 1; a code past the list gives -1.
    return CONTEXTS[ctx][local - 1];
  }

  public static int valueOf(int ctx, int type)
  {
    if (ctx == WORLD)
      return (type >= 0 && type < 100) ? type + 1 : -1;
    if (ctx >= 0 && ctx < CONTEXTS.length && CONTEXTS[ctx] != null)
      for (int i = 0; i < CONTEXTS[ctx].length; i++)
        if (CONTEXTS[ctx][i] == type)
          return i + 1;
    return -1;
  }
}
