/*
 * Shows a bottom-docked dialog with hour and minute wheels and reports the picked time to an
 * OnTimePickedListener as "HH:mm". In mode 0 the minute wheel steps by one minute. In mode 1 it
 * offers two half-hour steps, and the minute field holds 0 or 1 until OK turns 1 into 30. The
 * bounds constructor parses optional earliest and latest times into int fields, and onCreate moves
 * the initial time into them before building both adapters. onChanged narrows the minute range
 * whenever the hour reaches a bound.
 */
package com.belvimex.xy.common.ui.compont;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimePickerDialog extends Dialog implements OnWheelChangedListener {

	AbstractWheel minuteWheel;
	AbstractWheel hourWheel;

	NumericWheelAdapter minuteAdapter;
	NumericWheelAdapter hourAdapter;

	int hour = 0;
	int minute = 0;

	int maxHour = 0;
	int maxMinute = 0;

	int minHour = 0;
	int minMinute = 0;

	Context context;

	OnTimePickedListener listener;

	String selectedTime;
	String maxTime;
	String minTime;

	/** 0: minute steps; 1: half-hour steps, where minute holds 0 or 1 */
	private int mode;

	/**
	 * The theme argument is not passed on, and mode stays 0, so minutes step by one.
	 */
	public TimePickerDialog(final Context context, final int theme, final OnTimePickedListener listener, final String selectedTime) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
		this.listener = listener;
		this.selectedTime = selectedTime;
	}

	private TimePickerDialog(final Context context, final int theme, final OnTimePickedListener listener, final String selectedTime,
			final int mode) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.selectedTime = selectedTime;
		this.mode = mode;
	}

	/**
	 * before is the earliest and after the latest "HH:mm" time. In mode 1 any non-zero minute maps
	 * to step 1, so "08:45" gives maxMinute 1.
	 */
	public TimePickerDialog(final Context context, final int them, final OnTimePickedListener listener, final String time, final int mode,
			final String before, final String after) {
		this(context, R.style.ActionSheetDialogStyle, listener, time, mode);
		minTime = before;
		maxTime = after;

		if (StringUtils2.isNotEmpty(after)) {
			try {
				final String[] times = after.split(":");
				this.maxHour = Integer.valueOf(times[0]);
				final String maxMinute = times[1];
				if (this.mode == 0) {
					this.maxMinute = Integer.valueOf(maxMinute);
				} else if (this.mode == 1) {
					this.maxMinute = Integer.valueOf(maxMinute) == 0 ? 0 : 1;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		if (StringUtils2.isNotEmpty(before)) {
			try {
				final String[] times = before.split(":");
				this.minHour = Integer.valueOf(times[0]);
				final String minMinute = times[1];
				if (this.mode == 0) {
					this.minMinute = Integer.valueOf(minMinute);
				} else if (this.mode == 1) {
					this.minMinute = Integer.valueOf(minMinute) == 0 ? 0 : 1;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lower end of the hour wheel and offset base for its items; 0 when no earliest time was
	 * given.
	 */
	private int getMinHour() {
		return StringUtils2.isNotEmpty(minTime) ? minHour : 0;
	}

	/**
	 * Hour and minute are parsed from the parts before and after ":"; an empty string keeps the
	 * current values.
	 */
	private void setTime(final String time) {
		if (StringUtils2.isNotEmpty(time)) {
			final String[] times = time.split(":");
			hour = Integer.parseInt(times[0]);
			final String minute = times[1];
			if (mode == 0) {
				this.minute = Integer.valueOf(minute);
			} else if (mode == 1) {
				this.minute = Integer.valueOf(minute) == 0 ? 0 : 1;
			}
		}
	}

	/**
	 * The latest minute applies only when a latest time exists and the selected hour equals
	 * maxHour. Otherwise the full range is returned: 59, or step 1 in mode 1.
	 */
	private int getMaxMinute() {
		if (mode == 0) {
			final int maxMinute2 = StringUtils2.isNotEmpty(maxTime) ? maxHour == hour ? maxMinute : 59 : 59;
			return maxMinute2;
		} else if (mode == 1) {
			final int maxMinute2 = StringUtils2.isNotEmpty(maxTime) ? maxHour == hour ? maxMinute : 1 : 1;
			return maxMinute2;
		} else {
			return 59;
		}
	}

	/**
	 * The earliest minute applies only in the earliest hour; otherwise the range starts at 0.
	 */
	private int getMinMinute() {
		if (mode == 0) {
			final int minMinute2 = StringUtils2.isNotEmpty(minTime) ? minHour == hour ? minMinute : 0 : 0;
			return minMinute2;
		} else if (mode == 1) {
			final int maxMinute2 = StringUtils2.isNotEmpty(minTime) ? minHour == hour ? minMinute : 0 : 0;
			return maxMinute2;
		} else {
			return 0;
		}
	}

	@Override
	public final void onChanged(final AbstractWheel wheel, final int oldValue, final int newValue) {
		final int id = wheel.getId();
		if (id == R.id.np_min) {
			if (mode == 1) {
				// Divided by 30 to turn the half-hour adapter's reading into the 0 or 1 step
				// stored in minute.
				minute = ((NumericWheelAdapter) minuteWheel.getViewAdapter()).getItemTextRaw(minuteWheel.getCurrentItem()) / 30;
			} else {
				minute = ((NumericWheelAdapter) minuteWheel.getViewAdapter()).getItemTextRaw(minuteWheel.getCurrentItem());
			}
		} else if (id == R.id.np_hour) {
			hour = ((NumericWheelAdapter) hourWheel.getViewAdapter()).getItemTextRaw(hourWheel.getCurrentItem());
		}

		// With no bounds, maxHour and minHour stay 0, so hour 0 enters the first branch. The
		// getters then return the full range, so nothing is cut.
		boolean handled = false;
		if (maxHour == hour) {
			minuteAdapter.setMaxValue(getMaxMinute());
			minuteAdapter.setMinValue(getMinMinute());
			if (minute > getMaxMinute()) {
				minute = getMaxMinute();
			}
			// Items are offsets from the lowest minute, so minute 40 with an earliest minute of 15
			// is item 25.
			minuteWheel.setCurrentItem(minute - getMinMinute());
			handled = true;
		} else if (minHour == hour) {
			minuteAdapter.setMaxValue(getMaxMinute());
			minuteAdapter.setMinValue(getMinMinute());
			if (minute < getMinMinute()) {
				minute = getMinMinute();
			}
			minuteWheel.setCurrentItem(minute - getMinMinute());
			handled = true;
		}

		// Outside the bound hours the full range returns: 0 to 59, or the two half-hour steps.
		if (!handled) {
			if (mode == 0) {
				minuteAdapter.setMaxValue(59);
				minuteAdapter.setMinValue(0);
			} else if (mode == 1) {
				minuteAdapter.setMaxValue(1);
				minuteAdapter.setMinValue(0);
			}
			minuteWheel.setCurrentItem(minute - getMinMinute());
		}
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int screenWidth = 0;
		final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();

		final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_time_edit, null);

		contentView.setMinimumWidth(screenWidth);

		setContentView(contentView);

		final TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		final TextView ok = (TextView) contentView.findViewById(R.id.ok);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (mode == 1) {
					// Step 1 becomes 30 minutes here; step 0 already reads as 0 minutes.
					if (minute == 1) {
						minute = minute * 30;
					}
				}
				// Both parts are padded to two digits, so hour 8 and minute 5 give "08:05".
				final String min = minute < 10 ? "0" + minute : "" + minute;
				final String hour2 = hour < 10 ? "0" + hour : "" + hour;
				listener.onTimePicked(hour2 + ":" + min);
				dismiss();
			}
		});

		minuteWheel = (AbstractWheel) contentView.findViewById(R.id.np_min);
		minuteWheel.setVisibleItems(5);
		hourWheel = (AbstractWheel) contentView.findViewById(R.id.np_hour);
		hourWheel.setVisibleItems(5);

		// The initial time is parsed before the bound checks, so a time outside the bounds is
		// replaced and parsed again before any adapter reads hour or minute.
		setTime(selectedTime);

		if (StringUtils2.isNotEmpty(maxTime)) {
			try {
				final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				// A later initial time is pulled back to the latest time; for example, "23:10"
				// with a latest time of "18:00" becomes "18:00".
				if (StringUtils2.isNotEmpty(selectedTime) && format.parse(maxTime).getTime() < format.parse(selectedTime).getTime()) {
					selectedTime = maxTime;
					setTime(selectedTime);
				}
			} catch (final ParseException e) {
				e.printStackTrace();
			}
		}
		if (StringUtils2.isNotEmpty(minTime)) {
			final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			try {
				// An empty initial time, or one before the earliest time, is replaced by the
				// earliest time.
				if (!StringUtils2.isNotEmpty(selectedTime) || format.parse(minTime).getTime() > format.parse(selectedTime).getTime()) {
					selectedTime = minTime;
					setTime(selectedTime);
				}
			} catch (final ParseException e) {
				e.printStackTrace();
			}
		}

		if (mode == 0) {
			minuteAdapter = new NumericWheelAdapter(context, getMinMinute(), getMaxMinute(), "%02d");
			minuteAdapter.setItemResource(R.layout.wheel_text_centered);
			minuteAdapter.setItemTextResource(R.id.text);
			minuteWheel.setViewAdapter(minuteAdapter);
			minuteWheel.setCurrentItem(minute - getMinMinute());
		} else if (mode == 1) {
			minuteAdapter = new NumericWheelAdapter(context, getMinMinute(), getMaxMinute(), "%02d", 30);
			minuteAdapter.setItemResource(R.layout.wheel_text_centered);
			minuteAdapter.setItemTextResource(R.id.text);
			minuteWheel.setViewAdapter(minuteAdapter);
			minuteWheel.setCurrentItem(minute - getMinMinute());
		}
		// The hour wheel runs from the earliest hour, or 0, up to maxHour when a latest time
		// exists, or 23 otherwise.
		hourAdapter = new NumericWheelAdapter(context, getMinHour(), StringUtils2.isNotEmpty(maxTime) ? maxHour : 23, "%02d");
		hourAdapter.setItemResource(R.layout.wheel_text_centered);
		hourAdapter.setItemTextResource(R.id.text);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(hour - getMinHour());

		// Listeners are added after both adapters exist, because onChanged writes to
		// minuteAdapter. The setCurrentItem calls above therefore do not trigger it.
		minuteWheel.addChangingListener(this);
		hourWheel.addChangingListener(this);

		final Window mWindow = getWindow();
		mWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		final android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		mWindow.setAttributes(lp);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(true);
	}

	public interface OnTimePickedListener {
		void onTimePicked(String time);
	}
}
