/*
 * Shows a bottom-docked dialog with year, month and day wheels and reports the chosen date to an
 * OnBirthdayPickedListener as a zero-padded "yyyy-MM-dd" string. The constructors parse the
 * initial date, and optional lower and upper bounds, from "-"-separated strings into int fields.
 * onCreate moves the initial date into the bounds and then builds the three numeric adapters from
 * those fields. Each wheel movement goes through onChanged, which stores the new value, narrows
 * the month range by the year bounds, and then sets the day range by month length and, through
 * updateDayRange, by the bounds. The OK button reads only the shared selected fields.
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

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class BirthdayPickerDialog extends Dialog implements OnWheelChangedListener {

	public interface OnBirthdayPickedListener {
		void onBirthdayPicked(String date);
	}

	AbstractWheel yearWheel;
	AbstractWheel monthWheel;
	AbstractWheel dayWheel;

	NumericWheelAdapter yearAdapter;
	NumericWheelAdapter monthAdapter;
	NumericWheelAdapter dayAdapter;

	/**
	 * Selection kept when the initial date string is empty.
	 */
	int selectedYear = 2015;
	int selectedMonth = 5;
	int selectedDay = 5;

	/**
	 * Upper bound parts; 0 means no upper bound was given.
	 */
	int maxYear = 0;
	int maxMonth = 0;
	int maxDay = 0;

	/**
	 * Lower bound parts; 0 means no lower bound was given.
	 */
	int minYear = 0;
	int minMonth = 0;
	int minDay = 0;

	Context context;

	OnBirthdayPickedListener listener;

	/**
	 * The whole bound strings are kept next to their parsed parts so that onCreate can compare
	 * complete dates.
	 */
	String currentDate = "";
	String maxDate = "";
	String minDate = "";

	public BirthdayPickerDialog(final Context context, final int theme, final OnBirthdayPickedListener listener, final String date) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		currentDate = date;
		setDate(date);
	}

	/**
	 * before is the earliest allowed date and after the latest, both in the "yyyy-MM-dd" form. The
	 * them argument is not passed on; the dialog always uses ActionSheetDialogStyle.
	 */
	public BirthdayPickerDialog(final Context context, final int them, final OnBirthdayPickedListener listener, final String date, final String before, final String after) {
		this(context, R.style.ActionSheetDialogStyle, listener, date);
		maxDate = after;
		minDate = before;

		// A malformed bound is printed and skipped, but parts parsed before the failing one keep
		// their new values; for example "2020-x-01" sets maxYear to 2020 and leaves maxMonth and
		// maxDay at 0.
		if (StringUtils2.isNotEmpty(after)) {
			try {
				final String[] splitedBirthday = after.split("-");
				maxYear = Integer.valueOf(splitedBirthday[0]);
				maxMonth = Integer.valueOf(splitedBirthday[1]);
				maxDay = Integer.valueOf(splitedBirthday[2]);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		if (StringUtils2.isNotEmpty(before)) {
			try {
				final String[] splitedBirthday = before.split("-");
				minYear = Integer.valueOf(splitedBirthday[0]);
				minMonth = Integer.valueOf(splitedBirthday[1]);
				minDay = Integer.valueOf(splitedBirthday[2]);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Splits on "-" and reads year, month and day in that order. An empty string keeps the current
	 * selection, and a failure partway keeps the parts already parsed.
	 */
	private void setDate(final String date) {
		if (StringUtils2.isNotEmpty(date)) {
			try {
				final String[] splitedBirthday = date.split("-");
				selectedYear = Integer.valueOf(splitedBirthday[0]);
				selectedMonth = Integer.valueOf(splitedBirthday[1]);
				selectedDay = Integer.valueOf(splitedBirthday[2]);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Limits the day wheel when the selected month is the first or last allowed month.
	 *
	 * @return true if the day range was limited by the min or max date
	 */
	private boolean updateDayRange() {
		if (maxYear == selectedYear && selectedMonth == maxMonth) {
			dayAdapter.setMaxValue(maxDay);
			if (selectedDay > maxDay) {
				selectedDay = maxDay;
				// Wheel items are offsets from the adapter's lowest value, so day 15 with a lowest
				// day of 1 is item 14.
				dayWheel.setCurrentItem(selectedDay - getMinDay());
			}
		} else if (selectedYear == minYear && selectedMonth == minMonth) {
			// In the lower bound month the day wheel starts at minDay and a lower selection is
			// raised to it. The wheel is repositioned even when the day is unchanged, because the
			// offset base has moved.
			dayAdapter.setMinValue(getMinDay());
			if (selectedDay < getMinDay()) {
				selectedDay = getMinDay();
			}
			dayWheel.setCurrentItem(selectedDay - getMinDay());
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Lower end of the year adapter and offset base for its items; a fixed fallback applies when
	 * no lower bound was given.
	 */
	private int getMinYear() {
		return minYear == 0 ? 1816 : minYear;
	}

	/**
	 * Months before minMonth are excluded only in the lower bound year.
	 */
	private int getMinMonth() {
		return minYear == selectedYear ? minMonth : 1;
	}

	private int getMinDay() {
		return minYear == selectedYear && minMonth == selectedMonth ? minDay : 1;
	}

	/**
	 * dayWheel is assigned in onCreate, so this must run after the dialog is created. The day then
	 * stays 1, so OK reports "-01".
	 */
	public final void hideDayWheel() {
		selectedDay = 1;
		dayWheel.setVisibility(View.GONE);
	}

	@Override
	public final void onChanged(final AbstractWheel wheel, final int oldValue, final int newValue) {
		// Only the moved wheel's value is read again; the other selections keep their stored
		// values.
		final int id = wheel.getId();
		if (id == R.id.np_year) {
			selectedYear = ((NumericWheelAdapter) yearWheel.getViewAdapter()).getItemTextRaw(yearWheel.getCurrentItem());
		} else if (id == R.id.np_month) {
			selectedMonth = ((NumericWheelAdapter) monthWheel.getViewAdapter()).getItemTextRaw(monthWheel.getCurrentItem());
		} else if (id == R.id.np_day) {
			selectedDay = ((NumericWheelAdapter) dayWheel.getViewAdapter()).getItemTextRaw(dayWheel.getCurrentItem());
		}
		boolean handled = false;
		// In the upper bound year, months past maxMonth are cut and the selection is pulled back.
		// For example, with bound 2020-06-15 and month 9 selected in 2020, the month becomes 6.
		if (maxYear == selectedYear) {
			monthAdapter.setMaxValue(maxMonth);
			if (selectedMonth > maxMonth) {
				selectedMonth = maxMonth;
				monthWheel.setCurrentItem(selectedMonth - getMinMonth());
			}
			handled = true;
		} else if (selectedYear == minYear) {
			monthAdapter.setMinValue(getMinMonth());
			if (selectedMonth < getMinMonth()) {
				selectedMonth = getMinMonth();
			}
			monthWheel.setCurrentItem(selectedMonth - getMinMonth());
			handled = true;
		}

		// No year bound applies, so the full 1 to 12 range is restored and the item index is the
		// month minus 1.
		if (!handled) {
			monthAdapter.setMaxValue(12);
			monthAdapter.setMinValue(1);
			monthWheel.setCurrentItem(selectedMonth - 1);
		}

		// February gets 29 or 28 days by leap year, unless updateDayRange has already applied a
		// bound and set the wheel itself.
		if (selectedMonth == 2) {
			if (DateFormatHelper.isLeapYear(selectedYear)) {
				if (!updateDayRange()) {
					if (selectedDay > 29)
						selectedDay = 29;
					dayAdapter.setMaxValue(29);
					dayAdapter.setMinValue(1);
					dayWheel.setCurrentItem(selectedDay - 1, true);
				}
				return;
			} else {
				if (DateFormatHelper.isLeapYear(selectedYear) || updateDayRange()) {
					return;
				}
				if (selectedDay > 28)
					selectedDay = 28;
				dayAdapter.setMaxValue(28);
			}
		} else if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 || selectedMonth == 8
				|| selectedMonth == 10 || selectedMonth == 12) {
			// Months with 31 days need no day clamp, since no month allows more.
			if (!updateDayRange()) {
				dayAdapter.setMaxValue(31);
			} else
				return;
		} else {
			// Thirty-day months bring a selected 31 down to 30.
			if (!updateDayRange()) {
				dayAdapter.setMaxValue(30);
				if (selectedDay > 30)
					selectedDay = 30;
			} else {
				return;
			}
		}
		// Shared tail for months without a bound: days start at 1, so day 30 becomes item 29.
		dayAdapter.setMinValue(1);
		dayWheel.setCurrentItem(selectedDay - 1);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int screenWidth = 0;
		final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth();

		final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_birthday_edit, null);

		// Minimum width is set to the display width so that the sheet spans the screen.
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
				// Month and day are padded to two digits, so 2015, 5 and 5 are reported as
				// "2015-05-05".
				final String month = selectedMonth < 10 ? "0" + selectedMonth : "" + selectedMonth;
				final String day = selectedDay < 10 ? "0" + selectedDay : "" + selectedDay;
				listener.onBirthdayPicked(selectedYear + "-" + month + "-" + day);
				dismiss();
			}
		});

		yearWheel = (AbstractWheel) contentView.findViewById(R.id.np_year);
		yearWheel.setVisibleItems(5);
		monthWheel = (AbstractWheel) contentView.findViewById(R.id.np_month);
		monthWheel.setVisibleItems(5);
		dayWheel = (AbstractWheel) contentView.findViewById(R.id.np_day);
		dayWheel.setVisibleItems(5);

		// An initial date after maxDate or before minDate is replaced by that bound. setDate then
		// refreshes the selected fields before the adapters are built from them.
		if (StringUtils2.isNotEmpty(maxDate)) {
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				if (format.parse(maxDate).getTime() < format.parse(currentDate).getTime()) {
					currentDate = this.maxDate;
					setDate(currentDate);
				}
			} catch (final ParseException e) {
				e.printStackTrace();
			}
		}

		if (StringUtils2.isNotEmpty(minDate)) {
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				if (format.parse(minDate).getTime() > format.parse(currentDate).getTime()) {
					currentDate = this.minDate;
					setDate(currentDate);
				}
			} catch (final ParseException e) {
				e.printStackTrace();
			}
		}

		// The year wheel spans the lower bound to the upper bound, or the fixed fallbacks. Its
		// item is the offset from the lowest year, so 2015 with a lowest year of 1816 is item 199.
		yearAdapter = new NumericWheelAdapter(context, getMinYear(), maxYear == 0 ? 2214 : maxYear, "%04d");
		yearAdapter.setItemResource(R.layout.wheel_text_centered);
		yearAdapter.setItemTextResource(R.id.text);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(selectedYear - getMinYear());

		// The month wheel is cut at maxMonth only when the selected year is the upper bound year.
		monthAdapter = new NumericWheelAdapter(context, getMinMonth(), maxMonth != 0 && maxYear == selectedYear ? maxMonth : 12, "%02d");
		monthAdapter.setItemResource(R.layout.wheel_text_centered);
		monthAdapter.setItemTextResource(R.id.text);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(selectedMonth - getMinMonth());

		// Initial day count is maxDay in the upper bound month, otherwise the month length. In
		// common years a February day above 28 is trimmed to 28.
		int maxDayIndex = 0;
		if (maxYear == selectedYear && selectedMonth == maxMonth) {
			maxDayIndex = maxDay;
		} else if (selectedMonth == 2) {
			if (DateFormatHelper.isLeapYear(selectedYear)) {
				maxDayIndex = 29;
			} else {
				if (selectedDay > 28)
					selectedDay = 28;
				maxDayIndex = 28;
			}
		} else if (selectedMonth == 1 || selectedMonth == 3 || selectedMonth == 5 || selectedMonth == 7 || selectedMonth == 8
				|| selectedMonth == 10 || selectedMonth == 12) {
			maxDayIndex = 31;
		} else {
			maxDayIndex = 30;
		}
		dayAdapter = new NumericWheelAdapter(context, getMinDay(), maxDayIndex, "%02d");
		dayAdapter.setItemResource(R.layout.wheel_text_centered);
		dayAdapter.setItemTextResource(R.id.text);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(selectedDay - getMinDay());

		// Listeners are registered only after all three adapters exist, because onChanged uses
		// them. The setCurrentItem calls above therefore run without triggering it.
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		dayWheel.addChangingListener(this);

		final Window mWindow = getWindow();
		// Docked at the bottom-left with zero offset, so the full-width sheet sits on the bottom
		// edge of the screen.
		mWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		final android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		mWindow.setAttributes(lp);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(true);
	}
}
