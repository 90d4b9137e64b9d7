/*
 * Letter index bar built on DoctorSideBar's drawing: it maps each touch to one of LETTERS by
 * height, reports each new letter while the finger is down, and reports the letter under the
 * finger on release.
 */
package com.belvimex.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 字母索引条：在 DoctorSideBar 绘制的字母上滑动时通知当前字母，松开时通知松开
 */
public class SideBar extends DoctorSideBar {

	private OnLetterChangedListener onLetterChangedListener;
	private String currentLetter;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.onLetterChangedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass result is returned unchanged, so whether the later events of a gesture
		// arrive depends on it.
		boolean handled = super.onTouchEvent(event);
		if (getHeight() <= 0) {
			return handled;
		}
		// 按触摸点所在的行找字母
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		// Clamped because a drag can leave the view and give a y below 0 or past the height.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		String letter = LETTERS[index];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Repeated moves within one letter report nothing.
			if (!letter.equals(currentLetter)) {
				currentLetter = letter;
				if (onLetterChangedListener != null) {
					onLetterChangedListener.onLetterChanged(letter);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			currentLetter = null;
			if (onLetterChangedListener != null) {
				onLetterChangedListener.onLetterReleased(letter);
			}
			break;
		default:
			break;
		}
		return handled;
	}

	public interface OnLetterChangedListener {
		/**
		 * 滑到新的字母
		 */
		void onLetterChanged(String letter);

		/**
		 * 松开手指
		 */
		void onLetterReleased(String letter);
	}
}
