/*
 * Sizes a list to show every row at once: fitHeightToItems builds and measures each adapter row,
 * then sets the layout height to the rows' sum plus the dividers, so the list needs no scrolling
 * of its own.
 */
package com.belvimex.xy.common.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvimex.plugin.ui.compont.MyListView;

/**
 * 时间轴列表: 展开显示全部条目, 用在可滚动的页面中。
 */
public class TimeLineListView extends MyListView {

	public TimeLineListView(Context context) {
		super(context);
	}

	public TimeLineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 条目高度变化后, 按全部条目的高度重设列表高度。
	 */
	public static void fitHeightToItems(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers; 3 rows of 50 px with 2 px dividers give 154. An empty
		// adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
