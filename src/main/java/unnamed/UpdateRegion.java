package unnamed;

import java.util.Enumeration;

/**
 * The tool a traversal passes down; its holders are searched for a ToolBehavior.
 */
public interface UpdateRegion
{
	/**
	 * May be empty, which is what ToolBehaviorBase gives for a non-ChildHost.
	 */
	Enumeration holders();
}
