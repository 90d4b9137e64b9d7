package com.belvimex.xy.patient;

import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The rows a list shows, past pull-to-refresh wrappers and header rows, and a user's tap on one. */
public final class ListRows {
	private ListRows() {
	}

	public static ListAdapter of(View list) {
		AbsListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AbsListView) list;
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static int count(View list) {
		ListAdapter a = of(list);
		return a == null ? 0 : a.getCount();
	}

	/** Taps row i: the row's own click listener (adapter rows) or the list's item listener. */
	public static void tap(View list, int i) {
		AbsListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (AbsListView) list;
		View row = of(list).getView(i, null, lv);
		if (!row.performClick()) {
			int headers = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getHeadersCount() : 0;
			lv.performItemClick(row, i + headers, i);
		}
	}
}
