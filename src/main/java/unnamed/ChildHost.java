package unnamed;

import java.util.Enumeration;

/**
 * A behavior with child holders that can take inserted children.
 */
public interface ChildHost
{
	Enumeration childrenEnumeration();

	/**
	 * Inserts child at the place given by mode and position.
	 */
	void attachChild(int mode, int position, BehaviorHolder child);
}
