/*
 * Sets a pull-to-refresh list's last-updated label to the current date and time when the list is
 * first set up.
 */
package com.belvimex.xy.common.ui;

import android.content.Context;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新列表的初始设置。
 */
public final class PullRefreshHelper {

	/**
	 * 刷新提示中的更新时间从现在开始, 之后每次下拉时由列表自己更新。
	 */
	public static void setupPullRefresh(Context context, PullToRefreshBase<?> refreshView) {
		// Formats the current time with both date and time shown and all parts abbreviated, in the
		// device locale.
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
}
