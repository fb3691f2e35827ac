package unnamed;

/**
 * Opaque output slot passed through a traversal.
 */
public interface VisitOutput
{
}
