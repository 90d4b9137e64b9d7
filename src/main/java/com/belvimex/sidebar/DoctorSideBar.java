/*
 * Draws a vertical index of '#' and A to Z, each letter centred in an equal slice of the view's
 * height. onLayout works out the slice height and text size when the bounds change, onDraw places
 * each letter from them, and onTouchEvent records the latest touch coordinates.
 */
package com.belvimex.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoctorSideBar extends View {

	/**
	 * 字母表
	 */
	protected static final String[] LETTERS = new String[] { "#", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	// 画笔
	private Paint paint;
	// 控件宽度
	private int width;

	// 控件高度
	private int height;

	// 每项的高度
	private float itemHeight;

	/**
	 * touch事件的坐标
	 */
	private float touchX, touchY;

	private Rect textBounds;

	public DoctorSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DoctorSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		textBounds = new Rect();

		paint = new Paint();
		paint.setColor(Color.parseColor("#038ec4"));

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制字母表
		int length = LETTERS.length;
		Rect bounds = textBounds;
		Paint p = paint;
		for (int x = 0; x < length; x++) {
			// x is centred from the measured text width; the baseline sits half the slice plus
			// half the text height into slice x, e.g. slice 20 and text height 11 put A (x = 1) at
			// 15.5 + 20 = 35.5.
			String letter = LETTERS[x];
			// 测量文本的边界
			p.getTextBounds(letter, 0, letter.length(), bounds);
			// 渲染字母
			canvas.drawText(letter, (width - bounds.width()) / 2.0f,
					(itemHeight + bounds.height()) / 2 + x * itemHeight, p);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();

			// Each of the 27 entries gets an equal share: a 540-pixel-tall view gives 20 per
			// letter, and with width 30 the text size below becomes 0.75 × 20 = 15.
			itemHeight = height * 1.0f / LETTERS.length;

			//调整文本大小为 itemHeight或宽度的3/4 (以较小者为准)
			int textSize = (int) (0.75f * (width > itemHeight ? itemHeight
					: width));
			paint.setTextSize(textSize);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			break;
		// On release only the vertical position is updated; other actions go to the default
		// handling, while these three report the event handled.
		case MotionEvent.ACTION_UP:
			touchY = event.getY();
			break;
		default:
			handled = super.onTouchEvent(event);
			break;
		}

		return handled;
	}

}
