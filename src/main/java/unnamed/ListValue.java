package unnamed;

/**
 * A property value made of a list of items.
 */
public interface ListValue extends PropertyValue
{
}
