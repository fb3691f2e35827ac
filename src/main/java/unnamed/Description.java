package unnamed;

/**
 * A node that can be the source of a ReferenceNode.
 */
public interface Description
{
}
