/*
 * A property value that can be read back as a String.
 */
package unnamed;

public interface StringValue extends PropertyValue
{
	String getValue();
}
