/*
 * Sets up an activity's shared title bar through TitleBar in three variants: a right-hand image,
 * right-hand text, or a scrolling title. Each variant then calls setupBackButton. That method
 * wires the back_main button to dispatch event 0 through BroadcastManager and hides the button
 * while PluginBaseActivity.activityList holds three or fewer activities.
 */
package com.belvimex.xy.common.ui.refresh;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.broadcast.BroadcastManager;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.R;

/**
 * 标题栏帮助类
 */
public final class TitleBarHelper {
	/**
	 * 初始化返回按钮
	 * 
	 * @param activity
	 *            包含标题栏的activity
	 */
	private static void setupBackButton(final Activity activity) {
		activity.findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				BroadcastManager.getInstance().dispatchEvent(activity, 0);
			}
		});
		// 打开的activity不多于3个时隐藏该按钮，并调整标题右边距
		if (PluginBaseActivity.activityList.size() <= 3) {
			// Failures here, such as a title whose layout params are not RelativeLayout ones, are
			// printed rather than thrown.
			try {
				if (activity.findViewById(R.id.back_main) != null) {
					activity.findViewById(R.id.back_main).setVisibility(View.GONE);
					TextView titleName = (TextView) activity.findViewById(R.id.common_title_name);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleName.getLayoutParams();
					params.rightMargin = (int) activity.getResources().getDimension(R.dimen.title_margin);
					titleName.setLayoutParams(params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 标题带右面的图片
	 */
	public static void setupTitle(Activity activity, String title, int rightDrawable, TitleBar.TitleBarClickListener titleBarClickListener) {
		TitleBar.initWithImage(activity, R.id.back, R.id.common_title_name, title, R.id.common_title_right_image_view, rightDrawable, titleBarClickListener);
		// Runs after TitleBar has set up the bar, so the visibility and margin changes on
		// back_main are applied last.
		setupBackButton(activity);
	}

	/**
	 * 标题带右面显示的字符串
	 */
	public static void setupTitleWithRight(Activity activity, String title, String rightString, TitleBar.TitleBarClickListener titleBarClickListener) {
		TitleBar.initWithText(activity, R.id.back, R.id.common_title_name, title, R.id.common_title_right_view, rightString, titleBarClickListener);
		setupBackButton(activity);
	}

	/**
	 * 滚动字幕标题
	 */
	public static void setupMarqueeTitle(Activity activity, String title, String rightString, TitleBar.TitleBarClickListener titleBarClickListener, boolean isShowArrow) {
		TitleBar.initWithText(activity, R.id.back, R.id.common_title_name, title, R.id.common_title_right_view, rightString, titleBarClickListener);
		TextView tvTitle = (TextView) activity.findViewById(R.id.common_title_name);
		// The title has to be focusable for the marquee ellipsize to scroll it.
		tvTitle.setFocusable(true);
		tvTitle.setFocusableInTouchMode(true);
		tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		/* 跑马灯重复次数：1000次 */
		tvTitle.setMarqueeRepeatLimit(1000);
		setupBackButton(activity);
	}

}
