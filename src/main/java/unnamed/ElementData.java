package unnamed;

/**
 * Appearance (node code 2): material, texture and texture transform.
 */
public final class ElementData extends Behavior
{
	public final MaterialHolder documentRef = new MaterialHolder(this, 0, 0, 0, null);
	public final LeafNodeB texture = new LeafNodeB(this, 1, 1, 1, null);
	public final LeafNodeB textureTransform = new LeafNodeB(this, 2, 2, 2, null);
}
