/*
 * Callback pair for an item added or removed at a list position.
 */
package com.belvimex.xy.common.engine.listener;

public interface ItemListener {
	void onAdded(int position);

	void onRemoved(int position);
}
