/*
 * Adds 4dp of extra line spacing, converted for the context's density, and scroll-by-drag movement
 * to a text view; the text size and height are left untouched.
 */
package com.belvimex.plugin.ui.helper;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.belvimex.plugin.ui.util.DensityUtils;

/**
 * 提示框正文的样式：行距加大，内容过长时可滚动.
 */
public final class TextStyleHelper {

	private TextStyleHelper() {
	}

	public static void applyStyle(Context context, TextView textView) {
		textView.setLineSpacing(DensityUtils.dipToPx(context, 4), 1.0f);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
}
