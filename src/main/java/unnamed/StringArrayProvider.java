/*
 * A list value whose items can be read out as StringValue objects.
 */
package unnamed;

public interface StringArrayProvider extends ListValue
{
	StringValue[] getItemArray();
}
