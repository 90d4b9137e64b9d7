/*
 * A text switcher that cycles through a list of strings, sliding each new line up from below while
 * the old one slides out above. setItems loads the strings and styling, and start posts a
 * self-reposting Runnable on the view's Handler that advances currentIndex every interval
 * milliseconds. Detaching from the window stops the chain, and a click reports the index of the
 * line on screen to the registered listener.
 */
package com.belvimex.xy.common.ui.compont;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的文字: 每隔一段时间向上切换到下一条, 点击时报告当前条目。
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private final List<String> items = new ArrayList<String>();
	private final Handler handler = new Handler();
	private float textSize = 15;
	private int textColor;
	private int padding;
	private long interval = 3000;
	/**
	 * -1 means nothing shown yet, so the first tick moves to 0.
	 */
	private int currentIndex = -1;
	private boolean running;
	private OnItemClickListener itemClickListener;

	private final Runnable nextItem = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (items.size() > 0) {
				// Wraps around: with 3 items the order is 0, 1, 2, 0.
				currentIndex = (currentIndex + 1) % items.size();
				setText(items.get(currentIndex));
			}
			// Reposts even when the list is empty, so items set later start showing without
			// another start call.
			handler.postDelayed(this, interval);
		}
	};

	public VerticalTextview(Context context) {
		this(context, null);
	}

	public VerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
		// Offsets are in pixels: the new line enters from 100 px below and the old one leaves 100
		// px upward, each over 300 ms.
		TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
		in.setDuration(300);
		TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
		out.setDuration(300);
		setInAnimation(in);
		setOutAnimation(out);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range check skips clicks before the first tick and clicks after setItems
				// shrank the list.
				if (itemClickListener != null && currentIndex >= 0 && currentIndex < items.size()) {
					itemClickListener.onItemClick(currentIndex);
				}
			}
		});
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(getContext());
		textView.setSingleLine(true);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textView.setTextColor(textColor);
		textView.setPadding(padding, padding, padding, padding);
		return textView;
	}

	/**
	 * @param textSize 字号(sp)
	 * @param interval 切换间隔(毫秒)
	 */
	public void setItems(List<String> items, int textSize, int textColor, int padding, long interval) {
		this.items.clear();
		this.items.addAll(items);
		this.textSize = textSize;
		this.textColor = textColor;
		this.padding = padding;
		// A zero or negative interval keeps the previous one, 3000 ms unless changed.
		if (interval > 0) {
			this.interval = interval;
		}
		for (int i = 0; i < getChildCount(); i++) {
			TextView textView = (TextView) getChildAt(i);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textView.setTextColor(textColor);
			textView.setPadding(padding, padding, padding, padding);
		}
		// The next tick shows the first new item; the text on screen stays until then.
		currentIndex = -1;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void start() {
		running = true;
		// Removing first keeps repeated start calls from running two tick chains at once.
		handler.removeCallbacks(nextItem);
		handler.post(nextItem);
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		running = false;
		// start must be called again after the view is reattached.
		handler.removeCallbacks(nextItem);
	}
}
