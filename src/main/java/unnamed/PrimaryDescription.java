package unnamed;

/**
 * Sound source kind played from a buffer (AudioBuffer).
 */
public interface PrimaryDescription extends Description
{
}
