package unnamed;

/**
 * Read side of a single float property.
 */
public interface FloatValue extends PropertyValue
{
	/**
	 * FloatItem implements this; its copyFrom casts the source to this type.
	 */
	float getValue();
}
