/*
 * A horizontal scroller that shows or hides left and right arrow icons as its scroll offset
 * changes. setup must supply the activity before the first scroll callback, because the activity
 * is used without a null check. Each scroll runs two passes. The first uses the measured width,
 * and the second uses the content width, the spacer and the last view. When all references are
 * set, the second pass overrides the first.
 */
package com.belvimex.xy.common.ui.cell.life;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Activity activity;
	private View contentView;
	private int viewWidth = 0;
	private ImageView leftArrow, rightArrow; // 箭头图标
	private View spacerView;
	private View lastView;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setup(Activity a, int w, View c, ImageView l, ImageView r,
			View s, View lv) {
		activity = a;
		viewWidth = w;
		contentView = c;
		leftArrow = l;
		rightArrow = r;
		spacerView = s;
		lastView = lv;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!activity.isFinishing()) {
			if (contentView != null) {
				/** 按内容测量尺寸 */
				measure(0, 0);
				if (viewWidth >= getMeasuredWidth()) {
					// Whatever this sets is always overwritten by the if chain below, since every
					// branch sets both arrows.
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.GONE);
				}
				if (l == 0) {
					leftArrow.setVisibility(View.GONE);
					rightArrow.setVisibility(View.VISIBLE);
				} else if (l == getMeasuredWidth() - viewWidth) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);
				}
			}
		}
		// The second pass needs every reference, so without setup it is skipped.
		if (!activity.isFinishing() && contentView != null
				&& leftArrow != null && rightArrow != null &&
				spacerView != null && lastView != null) {
			if (contentView.getWidth() <= viewWidth) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.GONE);
			} else if(l==0){
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			}else if(contentView.getWidth()-l+spacerView.getWidth()+lastView.getLeft()==viewWidth){
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);
			}else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
	}
}
