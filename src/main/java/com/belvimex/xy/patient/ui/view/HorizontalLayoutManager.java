/*
 * A GridLayoutManager subclass that adds no behaviour and passes all four constructor arguments
 * through unchanged, so the caller chooses span count and orientation.
 */
package com.belvimex.xy.patient.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * RecyclerView 的网格布局管理器，调用方设为横向排列。
 */
public class HorizontalLayoutManager extends GridLayoutManager {

	public HorizontalLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}
}
