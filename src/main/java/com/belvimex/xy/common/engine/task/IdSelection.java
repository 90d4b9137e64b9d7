/*
 * Tracks ids in two lists, where toggling an id removes it from one list if present and otherwise
 * appends it to the other.
 */
package com.belvimex.xy.common.engine.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IdSelection {
	
	private List<Integer> selected = new CopyOnWriteArrayList<Integer> ();
	private List<Integer> unselected = new CopyOnWriteArrayList<Integer> ();
	
	public final void toggleSelected(int id) {
		// Boxing the id makes remove match by value; a bare int would pick List.remove by index.
		if (!selected.remove(new Integer(id)))
		{
			unselected.add(new Integer(id));
		}
	}
	public final List<Integer> getSelected() {
		return selected;
	}
	
	public final void toggleUnselected(int id) {
		if (!unselected.remove(new Integer(id)))
			selected.add(new Integer(id));
	}
	public final List<Integer> getUnselected() {
		return unselected;
	}
	
	public final void clear() {
		selected.clear();
		unselected.clear();
	}
	
}
