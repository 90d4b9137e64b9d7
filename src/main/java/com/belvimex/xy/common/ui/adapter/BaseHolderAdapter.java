/*
 * Gives list adapters a shared base. Items come from the list handed in, and each row is inflated
 * from one layout id through CommonViewHolder. getView obtains a new or reused holder, then passes
 * it with the item and position to bindView, so a subclass only fills in a row.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {
	/**
	 * The list is kept by reference, not copied, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	protected List<T> items;
	protected LayoutInflater inflater;
	protected Context context;
	protected final int layoutId;

	public BaseHolderAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	public abstract void bindView(CommonViewHolder holder, T item,
			final int position);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
				parent, layoutId, position);

		bindView(holder, getItem(position), position);
		return holder.getItemView();
	}
}
