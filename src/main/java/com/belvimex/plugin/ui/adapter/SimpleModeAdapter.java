/*
 * Turns AdapterRow descriptions into list rows: getView inflates the row layout, binds each item
 * to the view with its id, and wires listeners from the optional AdapterBuilder. The rows list is
 * kept as passed, not copied, so edits to it appear after notifyDataSetChanged.
 */
package com.belvimex.plugin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 每行由AdapterRow描述的列表适配器：加载行布局，按viewId绑定各项，并转发点击.
 */
public class SimpleModeAdapter extends BaseAdapter {

	private Context context;
	private List<AdapterRow> rows;
	private AdapterBuilder builder;

	public SimpleModeAdapter(Context context, List<AdapterRow> rows) {
		this(context, rows, null);
	}

	public SimpleModeAdapter(Context context, List<AdapterRow> rows, AdapterBuilder builder) {
		this.context = context;
		this.rows = rows;
		this.builder = builder;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay fixed when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// 每次重新加载行布局，避免复用的行残留上一行的状态
		AdapterRow row = rows.get(position);
		// Passing parent with false gives the row the parent's layout params without attaching it.
		final View rowView = LayoutInflater.from(context).inflate(row.getLayoutId(), parent, false);
		final AdapterBuilder.OnItemClickListener clickListener = builder == null ? null : builder.getOnItemClickListener();
		final AdapterBuilder.OnItemLongClickListener longClickListener = builder == null ? null : builder.getOnItemLongClickListener();

		if (row.getItems() != null) {
			for (AdapterItem item : row.getItems()) {
				// An item whose id equals the root's id binds the root itself; ids not found in
				// the layout are skipped.
				View view = rowView.getId() == item.getViewId() ? rowView : rowView.findViewById(item.getViewId());
				if (view == null) {
					continue;
				}
				item.bind(view);
				// Only items marked clickable get the listener, which receives the item's own view
				// rather than the row.
				if (item.isClickable() && clickListener != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickListener.onClick(v, rowView, parent, position);
						}
					});
				}
			}
		}
		if (clickListener != null) {
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onClick(rowView, rowView, parent, position);
				}
			});
		}
		if (longClickListener != null) {
			rowView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					longClickListener.onLongClick(rowView, rowView, parent, position);
					// Returning true consumes the long press, so no row click follows it.
					return true;
				}
			});
		}
		return rowView;
	}
}
