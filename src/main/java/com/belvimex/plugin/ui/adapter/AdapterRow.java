/*
 * Pairs a layout resource with the items bound into it, and SimpleModeAdapter inflates layoutId
 * for each row. items starts empty and is stored as given.
 */
package com.belvimex.plugin.ui.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中的一行：行布局和绑定到它的项.
 */
public class AdapterRow {

	private int layoutId;
	private List<AdapterItem> items = new ArrayList<AdapterItem>();

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public List<AdapterItem> getItems() {
		return items;
	}

	public void setItems(List<AdapterItem> items) {
		this.items = items;
	}
}
