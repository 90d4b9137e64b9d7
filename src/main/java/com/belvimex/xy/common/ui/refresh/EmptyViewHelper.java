/*
 * Static helpers drive one layout_empty view found under an Activity or a root view. They switch
 * it between an error state (empty_error shown, empty_progress hidden), a loading state (the
 * reverse) and hidden, and wire its click handlers. Every public method looks the layout up again,
 * so calls are independent, and a missing layout or child is skipped.
 */
package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.view.View;

import com.belvimex.xy.common.R;

/**
 * 加载失败页面(layout_empty): 错误提示、点击重试和加载中三种状态。
 * 页面在 Activity 的布局中查找, 或在给定的根视图下查找; 布局中没有时不做任何事。
 */
public final class EmptyViewHelper {

	/**
	 * 失败页面上的两个操作: 点击页面重新加载, 点击“检查网络”。
	 */
	public interface EmptyViewListener {
		void onClickRefresh();

		void onCheckNetwork();
	}

	/** 显示失败页面 */
	public static void showEmptyView(Activity activity) {
		showError(find(activity));
	}

	/** 隐藏失败页面 */
	public static void hideEmptyView(Activity activity) {
		hide(find(activity));
	}

	/** 同 showEmptyView, 在给定的视图下查找 */
	public static void visible(View view) {
		showError(find(view));
	}

	/** 同 hideEmptyView, 在给定的视图下查找 */
	public static void gone(View view) {
		hide(find(view));
	}

	/** 失败页面显示为加载中 */
	public static void showLoadingView(Activity activity) {
		View layout = find(activity);
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
			setVisibility(layout, R.id.empty_error, View.GONE);
			setVisibility(layout, R.id.empty_progress, View.VISIBLE);
		}
	}

	/** 结束加载中; 没有显示错误提示时整个页面隐藏 */
	public static void hideLoadingView(Activity activity) {
		View layout = find(activity);
		if (layout != null) {
			setVisibility(layout, R.id.empty_progress, View.GONE);
			View error = layout.findViewById(R.id.empty_error);
			// If the error part is visible the page stays up showing only the error; if that part
			// is gone or absent, the whole page is hidden.
			if (error == null || error.getVisibility() != View.VISIBLE) {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/** 点击失败页面时重试 */
	public static void setRetryListener(Activity activity, View.OnClickListener listener) {
		View layout = find(activity);
		if (layout != null) {
			// Replaces any click listener set earlier, including the one from setupEmptyView.
			layout.setOnClickListener(listener);
		}
	}

	public static void setRetryListener(View view, View.OnClickListener listener) {
		View layout = find(view);
		if (layout != null) {
			layout.setOnClickListener(listener);
		}
	}

	/**
	 * A click anywhere on the page calls onClickRefresh. The check-network child gets its own
	 * handler, which takes its clicks so they do not also refresh.
	 */
	public static void setupEmptyView(Activity activity, final EmptyViewListener listener) {
		View layout = find(activity);
		if (layout == null) {
			return;
		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickRefresh();
			}
		});
		View checkNetwork = layout.findViewById(R.id.empty_check_network);
		if (checkNetwork != null) {
			checkNetwork.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onCheckNetwork();
				}
			});
		}
	}

	/**
	 * A null Activity or view gives null instead of throwing, and callers treat that as no layout.
	 */
	private static View find(Activity activity) {
		return activity == null ? null : activity.findViewById(R.id.layout_empty);
	}

	private static View find(View view) {
		return view == null ? null : view.findViewById(R.id.layout_empty);
	}

	private static void showError(View layout) {
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
			setVisibility(layout, R.id.empty_error, View.VISIBLE);
			setVisibility(layout, R.id.empty_progress, View.GONE);
		}
	}

	private static void hide(View layout) {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Missing children are skipped, so layouts lacking one of the ids still work.
	 */
	private static void setVisibility(View layout, int id, int visibility) {
		View child = layout.findViewById(id);
		if (child != null) {
			child.setVisibility(visibility);
		}
	}
}
