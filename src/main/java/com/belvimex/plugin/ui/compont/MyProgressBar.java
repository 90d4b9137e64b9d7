/*
 * ProgressBar subclass with no added behavior; its three constructors pass straight to
 * ProgressBar, so the class can be used from layouts with or without a style.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条，样式由布局给出.
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		super(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
