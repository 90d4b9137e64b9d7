/*
 * Applies the outcome of one list request to shared page state. It merges new items into the
 * caller's listData, then shows or hides the no-data layout, the empty layout and addView, on
 * either a View root or an Activity. It also sets the pull-to-refresh mode and shows a toast on
 * failure. On both paths it dismisses the progress dialog and ends the refresh. RefreshCallback
 * lets the caller react and choose the failure display.
 */
package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.view.View;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.Dismissible;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 列表刷新帮助类。
 */
public final class ListRefreshHelper {

	/**
	 * 刷新模式
	 */
	public static int MODE_REFRESH = 0;

	/**
	 * 加载更多模式
	 */
	public static int MODE_LOAD_MORE = 1;

	/**
	 * showNoDataOnFailure is package-private, so only subclasses in this package can override it;
	 * by default a failure shows the empty layout when the list is empty.
	 */
	public static abstract class RefreshCallback {

		/**
		 * 请求失败时是否直接显示无数据页面
		 *
		 * @return
		 */
		boolean showNoDataOnFailure() {
			return false;
		}

		/**
		 * 请求成功且列表有数据时调用
		 */
		public abstract void onListHasData();

		/**
		 * 请求失败或没有新数据时调用
		 */
		protected abstract void onNoNewDataOrFailure();
	}

	/**
	 * 处理请求结果。
	 *
	 * @param view       Activity 或包含相关视图的根视图
	 * @param resultList 请求结果
	 * @param listData   数据list
	 * @param addView    添加View
	 * @param xListView  列表视图
	 * @param mode       刷新模式
	 */
	public static <T> void handleResult(final Object view, RequestContentResult<List<T>> resultList,
										List listData, View addView, final PullToRefreshAdapterViewBase xListView, int mode, Dismissible progressBar,
										RefreshCallback callback) {
		// When view is a View, the View-based helpers are used; otherwise the Activity variants
		// receive hostActivity, which is null if view is neither.
		Activity hostActivity = (view instanceof Activity) ? (Activity) view : null;
		View hostView = (view instanceof View) ? (View) view : null;
		if (resultList.getResultCode().isSuccess()) {
			List<T> newList = resultList.getContent();
			// A null or empty content list counts as no new data.
			if (newList != null && newList.size() != 0) {
				// Example with listData [a,b] and new items [c]: MODE_LOAD_MORE gives [a,b,c], and
				// any other mode gives [c,a,b].
				if (mode == MODE_LOAD_MORE) {
					// 加载更多，追加到列表末尾
					listData.addAll(newList);
				} else {
					// 刷新，插入到列表前面
					listData.addAll(0, newList);
				}
			} else { // 两种情况都是没有新数据了
				// Processing continues after this call, so onListHasData can still run for the
				// same result when listData already held items.
				callback.onNoNewDataOrFailure();
			}
			// The branch depends on the whole accumulated listData, not only this response.
			if (StringUtils2.isNotEmpty(listData)) {
				// 列表有数据，隐藏无数据页面
				if (hostView != null) {
					NoDataHelper.gone(hostView);
					EmptyViewHelper.gone(hostView);
				} else {
					NoDataHelper.hideNoDataLayout(hostActivity);
					EmptyViewHelper.hideEmptyView(hostActivity);
				}
				if (addView != null) {
					addView.setVisibility(View.VISIBLE);
				}
				// A DISABLED list is left as it is; otherwise BOTH allows pulling from either end.
				if (xListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
					xListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				callback.onListHasData();
			} else {
				// 列表无数据，显示无数据页面
				if (xListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
					// With nothing to show, only pull-from-start refresh stays possible.
					xListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				if (hostView != null) {
					NoDataHelper.visible(hostView);
					EmptyViewHelper.gone(hostView);
				} else {
					NoDataHelper.showNoDataLayout(hostActivity);
					EmptyViewHelper.hideEmptyView(hostActivity);
				}
				if (addView != null) {
					addView.setVisibility(View.GONE);
				}
			}
		} else {
			// 请求不成功
			callback.onNoNewDataOrFailure();
			// On failure the callback may force the no-data layout; otherwise existing items stay
			// visible, or the empty layout marks the failure.
			if (callback.showNoDataOnFailure()) {
				// 直接显示无数据页面
				if (addView != null) {
					addView.setVisibility(View.GONE);
				}
				if (hostView != null) {
					NoDataHelper.visible(hostView);
					EmptyViewHelper.gone(hostView);
				} else {
					NoDataHelper.showNoDataLayout(hostActivity);
					EmptyViewHelper.hideEmptyView(hostActivity);
				}
			} else {
				// 需要判定listData是否有数据
				if (StringUtils2.isNotEmpty(listData)) {
					// 显示addView
					if (addView != null) {
						addView.setVisibility(View.VISIBLE);
					}
					if (hostView != null) {
						NoDataHelper.gone(hostView);
						EmptyViewHelper.gone(hostView);
					} else {
						NoDataHelper.hideNoDataLayout(hostActivity);
						EmptyViewHelper.hideEmptyView(hostActivity);
					}
				} else {
					// 列表无数据，显示空页面
					if (addView != null) {
						addView.setVisibility(View.GONE);
					}
					// Unlike the success path, which shows the no-data layout, a failure with an
					// empty list shows the empty layout instead.
					if (hostView != null) {
						NoDataHelper.gone(hostView);
						EmptyViewHelper.visible(hostView);
					} else {
						NoDataHelper.hideNoDataLayout(hostActivity);
						EmptyViewHelper.showEmptyView(hostActivity);
					}
				}
			}
			// 提示具体错误
			PluginBaseActivity.showToast(ResultMessages.getMessage(resultList));
		}
		// Reached on both success and failure, so the progress dialog is always dismissed when one
		// is given.
		if (progressBar != null) {
			progressBar.dismiss();
		}
		// Always ends the pull-to-refresh state, whichever branch ran.
		xListView.onRefreshComplete();
	}

	/**
	 * Overload that defaults to MODE_LOAD_MORE, so callers that leave out the mode append new
	 * items to the end.
	 */
	public static <T> void handleResult(final Object view, RequestContentResult<List<T>> resultList, List listData,
										View addView, final PullToRefreshAdapterViewBase xListView, Dismissible progressBar, RefreshCallback callback) {
		handleResult(view, resultList, listData, addView, xListView, MODE_LOAD_MORE, progressBar, callback);
	}
}
