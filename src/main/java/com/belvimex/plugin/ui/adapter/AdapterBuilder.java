/*
 * Holds the row click and long-click listeners that SimpleModeAdapter reads on every getView call;
 * either may be null, and then no handler of that kind is attached. Because they are read per row,
 * a listener set later reaches only rows built afterwards.
 */
package com.belvimex.plugin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * SimpleModeAdapter的点击监听设置.
 */
public class AdapterBuilder {

	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.onItemLongClickListener = listener;
	}

	/**
	 * 点击：view是被点击的控件（点击整行时为行本身），rowView是所在行.
	 */
	public interface OnItemClickListener {
		void onClick(View view, View rowView, ViewGroup parent, int position);
	}

	/**
	 * 长按整行.
	 */
	public interface OnItemLongClickListener {
		void onLongClick(View view, View rowView, ViewGroup parent, int position);
	}
}
