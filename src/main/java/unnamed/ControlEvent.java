package unnamed;

/**
 * A change notice handed to Behavior.handleEvent; every Property is one.
 */
public interface ControlEvent
{
}
