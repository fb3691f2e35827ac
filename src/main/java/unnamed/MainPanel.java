package unnamed;

/**
 * TextureTransform (node code 90): center, rotation, scale and translation.
 *
 * @see Behavior
 */
public final class MainPanel extends Behavior implements VariantBehavior {
    /**
     * The center field.
     */
    public final ButtonItem centerItem;

    /**
     * Declared after centerItem but constructed second, with the same index triple 1, 1, 1.
     */
    public final SliderItem rotationItem;
    public final ButtonItem scaleItem;
    public final ButtonItem translationItem;

    /**
     * Constructs a new MainPanel with its fields.
     */
    public MainPanel() {
        // Each control gets the same small integer in all three index slots, 0 to 3 in
        // construction order; reordering these lines changes which control holds which index.
        centerItem = new ButtonItem(this, 0, 0, 0, null);
        rotationItem = new SliderItem(this, 1, 1, 1, null);
        scaleItem = new ButtonItem(this, 2, 2, 2, null, new FloatPair(1.0f, 1.0f));
        translationItem = new ButtonItem(this, 3, 3, 3, null);
    }

    /**
     * Handles events for the main panel by asking the owner, if any, to refresh.
     * 
     * @param eventType The type of event that occurred
     * @param event The event object containing event details
     * @return true to indicate the event has been handled
     */
    @Override
    public boolean handleEvent(int eventType, ControlEvent event) {
        // Refresh the owner if one is set
        if (super.owner != null) {
            super.owner.refresh();
        }
        // Returns true even when no owner is set, so the event always counts as handled.
        return true;
    }
}
