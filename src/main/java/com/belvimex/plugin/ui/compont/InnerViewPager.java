/*
 * ViewPager for use inside an outer pager: once setParentPager is called, every touch event asks
 * the outer pager not to intercept, so drags move this one.
 */
package com.belvimex.plugin.ui.compont;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在外层ViewPager中的ViewPager：滑动时外层不拦截.
 */
public class InnerViewPager extends ViewPager {

	private ViewPager parentPager;

	public InnerViewPager(Context context) {
		super(context);
	}

	public InnerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentPager(ViewPager parentPager) {
		this.parentPager = parentPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parentPager != null) {
			// Requested on every event because the flag is cleared when a new gesture begins.
			parentPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
