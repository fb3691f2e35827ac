package unnamed;

/**
 * Marker of 2D geometry behaviors, the content of a Shape's geometry field.
 */
public interface ElementBehavior
{
}
