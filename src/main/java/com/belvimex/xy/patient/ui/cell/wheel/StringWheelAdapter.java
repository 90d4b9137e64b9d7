/*
 * Wheel adapter that shows each entry of a string array as item text and reports the array length
 * as the item count.
 */
package com.belvimex.xy.patient.ui.cell.wheel;

import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public final class StringWheelAdapter extends AbstractWheelTextAdapter {

	private String[] items;
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public CharSequence getItemText(int index) {
		// The index must be between 0 and items.length - 1. Any other index throws
		// ArrayIndexOutOfBoundsException.
		return items[index];
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	protected StringWheelAdapter() {
		super(null);
	}
}
