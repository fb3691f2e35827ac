package unnamed;

/**
 * May sit in an SF2DNode field (content of LeafNodeA).
 */
public interface GroupBehavior
{
}
