package unnamed;

/**
 * Content of LeafNodeB: texture, texture transform and top nodes.
 */
public interface VariantBehavior
{
}
