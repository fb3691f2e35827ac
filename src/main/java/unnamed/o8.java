/*
 * Groups child holders under one behavior. It takes part in visitor traversal and runs its row
 * activation when the activate flag becomes checked. attachChild re-parents a holder into
 * childList, and accept visits this node and then walks childList in order, so added children are
 * reached by later traversals. ObjectFactory creates this class for type code 0.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Anchor (node code 0): child holders, a url row list and an activate item.
 */
public final class o8 extends ToolBehaviorBase implements GroupBehavior, ChildHost, ToolBehavior
{
	/**
	 * Each field passes this object as its parent, followed by slot, typeCode, leafId and name.
	 */
	public final HolderList addChildrenList = new HolderList(this, -1, 0, -1, null);
	public final HolderList removeChildrenList = new HolderList(this, -1, 1, -1, null);
	public final HolderList childList = new HolderList(this, 0, 2, 0, null);
	public final StringItem descriptionItem = new StringItem(this, 1, 3, 1, null);
	public final StringListField parameterList = new StringListField(this, 2, 4, 2, null);
	public final RowList rowList = new RowList(this, 3, 5, 3, null);
	public final BooleanItem activateItem = new BooleanItem(this, -1, 6, -1, null);

	/**
	 * Activates the first row; an empty row list activates nothing.
	 */
	public void refreshRows()
	{
		Row firstRow = rowList.getItems().isEmpty() ? null : (Row) rowList.getItems().firstElement();
		if(firstRow != null)
			activateRow(firstRow);
	}

	public void onFocus() {}

	public boolean handleEvent(int fromIndex, Property event)
	{
		switch(event.id)
		{
		// Rows are refreshed only when activate goes to checked.
		case 6: // activate item changed
			if(activateItem.isChecked())
				refreshRows();
			break;

		default:
			break;
		}
		return true;
	}

	public Enumeration childrenEnumeration()
	{
		return childList.getItems().elements();
	}

	public void attachChild(int mode, int position, BehaviorHolder child)
	{
		// The parent is set before insertion. A holder that is not a ChildHolder fails the cast at
		// this point, after its parent has already changed.
		child.parent = childList;
		childList.insert(mode, position, (ChildHolder) child);
	}

	public boolean isActive()
	{
		return true;
	}

	public void onShow() {}
	public void onHide() {}
	public void setPadding(float left, float top, float right, float bottom) {}

	public void accept(Visitor visitor, int kinds, int flags, int phase, Traversal.State state, 
			boolean on, VisitOutput output, long time, ToolBehaviorBase tool)
	{
		// The base class is visited first, so its work comes before this node's own visit and its
		// children.
		super.accept(visitor, kinds, flags, phase, state, on, output, time, tool);
		// With flag 0x40 set, children receive this object as their tool in place of the caller's.
		if((flags & 0x40) != 0)
			tool = this;
		if((kinds & 0x800) != 0)
			visitor.visit(this, 2048, phase, state, on, tool);
		for(Enumeration children = childrenEnumeration(); children.hasMoreElements();)
			((BehaviorHolder)children.nextElement()).accept(visitor, kinds, flags, phase, state, on, output, time, tool);
	}


}
