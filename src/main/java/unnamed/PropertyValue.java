package unnamed;

/**
 * Anything a property can copy its value from; in practice another property of the same kind.
 */
public interface PropertyValue
{
}
