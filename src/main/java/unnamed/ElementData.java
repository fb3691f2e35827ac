package unnamed;

/**
 * Appearance (node code 2): material, texture and texture transform.
 */
public final class ElementData extends Behavior
{
	/**
	 * Ids 0 to 2 follow declaration order, which is also registration order.
	 */
	public final MaterialHolder documentRef = new MaterialHolder(this, 0, 0, 0, null);
	public final ChildHolder texture = new ChildHolder(this, 1, 1, 1, null);
	public final ChildHolder textureTransform = new ChildHolder(this, 2, 2, 2, null);
}
