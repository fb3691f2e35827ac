/*
 * A list value whose items can be read out as FloatValue objects.
 */
package unnamed;

public interface FloatArrayProvider extends ListValue
{
	FloatValue[] getItemArray();
}
