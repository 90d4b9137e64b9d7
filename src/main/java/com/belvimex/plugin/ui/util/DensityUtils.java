/*
 * Pixel conversions and view sizing based on display metrics.
 */
package com.belvimex.plugin.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.base.GlobalApplication;

/**
 * 尺寸换算.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	/** dp转px */
	public static int dipToPx(Context context, float dp) {
		// Adds 0.5 before truncating in order to round: 3.3dp at density 1.5 is 4.95 + 0.5, which
		// gives 5px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 按单位（TypedValue.COMPLEX_UNIT_*：1 dip，2 sp）转px */
	public static int toPx(int unit, float value) {
		// Uses the application context, so GlobalApplication must already be created; the result
		// is truncated, not rounded.
		return (int) TypedValue.applyDimension(unit, value, GlobalApplication.getContext().getResources().getDisplayMetrics());
	}

	/** 文字在给定字号(px)下的宽度 */
	public static int getTextWidth(String text, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		// Null text measures as empty, which gives 0.
		return (int) paint.measureText(text == null ? "" : text);
	}

	/** 按屏幕宽度设置高度：高 = 屏宽 / ratio */
	public static void resizeByRatio(Activity activity, View view, float ratio) {
		// A screen width of 1080 and a ratio of 2 give a height of 540.
		setHeight(view, (int) (activity.getResources().getDisplayMetrics().widthPixels / ratio));
	}

	/** 按屏幕宽度设置高度：高 = 屏宽 * scale */
	public static void scaleImage(Activity activity, View view, float scale) {
		setHeight(view, (int) (activity.getResources().getDisplayMetrics().widthPixels * scale));
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Views without layout params yet are left unchanged.
		if (params != null) {
			params.height = height;
			view.setLayoutParams(params);
		}
	}
}
