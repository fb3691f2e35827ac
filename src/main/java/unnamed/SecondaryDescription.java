package unnamed;

/**
 * Sound source kind streamed from a media object.
 */
public interface SecondaryDescription extends Description
{
}
