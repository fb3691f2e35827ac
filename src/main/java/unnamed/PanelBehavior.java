package unnamed;

/**
 * An audio node (SFAudioNode), such as AudioBuffer; a sound source.
 */
public interface PanelBehavior extends PrimaryDescription
{
}
