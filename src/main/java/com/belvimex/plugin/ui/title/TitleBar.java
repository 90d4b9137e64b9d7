/*
 * Sets up title bars from view ids found in an activity: the title text, a back button, and a
 * right-side text or image, each skipped when its view is missing. Clicks go to an optional
 * TitleBarClickListener; without one, back finishes the activity and the right side does nothing.
 */
package com.belvimex.plugin.ui.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：返回、标题、右侧文字或图片.
 */
public final class TitleBar {

	/** 标题栏背景色，0为使用布局中的背景 */
	public static int backgroundColor;

	private TitleBar() {
	}

	/** 右侧为文字的标题栏 */
	public static void initWithText(Activity activity, int backViewId, int titleViewId, String title,
			int rightViewId, String rightText, TitleBarClickListener listener) {
		init(activity, backViewId, titleViewId, title, listener);
		// The id must name a TextView, or the cast fails.
		TextView rightView = (TextView) activity.findViewById(rightViewId);
		if (rightView != null) {
			rightView.setText(rightText);
			// a screen that listens keeps it: its own label may be a hidden (empty) string
			rightView.setVisibility(TextUtils.isEmpty(rightText) && listener == null ? View.GONE : View.VISIBLE);
			setRightClick(rightView, listener);
		}
	}

	/** 右侧为图片的标题栏 */
	public static void initWithImage(Activity activity, int backViewId, int titleViewId, String title,
			int rightImageViewId, int rightDrawable, TitleBarClickListener listener) {
		init(activity, backViewId, titleViewId, title, listener);
		ImageView rightView = (ImageView) activity.findViewById(rightImageViewId);
		if (rightView != null) {
			if (rightDrawable != 0) {
				rightView.setImageResource(rightDrawable);
			}
			// A drawable of 0 hides the right view, and its click listener is attached either way.
			rightView.setVisibility(rightDrawable == 0 ? View.GONE : View.VISIBLE);
			setRightClick(rightView, listener);
		}
	}

	private static void init(final Activity activity, int backViewId, int titleViewId, String title,
			final TitleBarClickListener listener) {
		TextView titleView = (TextView) activity.findViewById(titleViewId);
		if (titleView != null) {
			titleView.setText(title);
			// Paints the title's direct parent, and only when backgroundColor is non-zero; this
			// static value applies to every bar set up after it is assigned.
			if (backgroundColor != 0 && titleView.getParent() instanceof View) {
				((View) titleView.getParent()).setBackgroundColor(backgroundColor);
			}
		}
		View backView = activity.findViewById(backViewId);
		if (backView != null) {
			backView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener's default onClickBack also finishes the activity, so a subclass
					// overrides it to change what back does.
					if (listener != null) {
						listener.onClickBack(activity);
					} else {
						activity.finish();
					}
				}
			});
		}
	}

	private static void setRightClick(View rightView, final TitleBarClickListener listener) {
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickRight();
				}
			}
		});
	}

	/**
	 * 标题栏点击：默认返回关闭界面，右侧无操作.
	 */
	public static abstract class TitleBarClickListener {

		protected void onClickBack(Activity activity) {
			activity.finish();
		}

		protected void onClickRight() {
		}
	}
}
