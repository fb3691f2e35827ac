package unnamed;

/**
 * Marks a root holder that needs no full relayout.
 */
public interface PlainLeafNode
{
}
