package unnamed;

/**
 * Content of ContentHolder.
 */
public interface NestedBehavior
{
}
