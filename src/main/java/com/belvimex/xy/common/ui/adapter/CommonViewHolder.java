/*
 * Holds one inflated row view and caches the child views looked up in it. The holder stores itself
 * as the row's tag, so a recycled row hands back the same holder.
 */
package com.belvimex.xy.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CommonViewHolder {
	private View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		itemView.setTag(this);
	}

	public static CommonViewHolder obtain(Context context, View view,
			ViewGroup parent, int layoutId, int position) {
		// A non-null view has to have been created by this class, because its tag is cast straight
		// back to a holder.
		return view == null ? new CommonViewHolder(context, parent, layoutId)
				: (CommonViewHolder) view.getTag();
	}

	public final View getItemView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public final <T extends View> T findView(int viewId) {
		// Each id found in the row is searched for once and then served from the cache on later
		// binds.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}
}
