// Stand-in for Caldroid's CaldroidFragment (com.roomorama.caldroid), with the app's names: a month grid with arrows that reports taps and month changes, with per-day backgrounds and text colours.
package com.roomorama.caldroid;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the month from plain LinearLayouts, one TextView per day, and rebuilds every cell on each
 * redraw or month change. Months change only through the arrow buttons, unlike Caldroid, which
 * also pages months by swiping.
 */
public class CaldroidFragment extends DialogFragment {

	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

	private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private final Map<String, Drawable> backgroundForDate = new HashMap<String, Drawable>();
	private final Map<String, Integer> textColorForDate = new HashMap<String, Integer>();
	private CaldroidListener caldroidListener;
	private int month;
	private int year;
	private boolean sixWeeksInCalendar = true;
	private boolean showNavigationArrows = true;
	private TextView monthTitle;
	private LinearLayout grid;

	public void setCaldroidListener(CaldroidListener listener) {
		caldroidListener = listener;
	}

	public void setBackgroundDrawableForDate(Drawable drawable, Date date) {
		backgroundForDate.put(dayKey.format(date), drawable);
	}

	/** Clears the background of a day. */
	public void a(Date date) {
		if (date != null) {
			backgroundForDate.remove(dayKey.format(date));
		}
	}

	/** Sets the text colour (a colour resource) of a day. */
	public void a(int colorRes, Date date) {
		textColorForDate.put(dayKey.format(date), colorRes);
	}

	/** The view holding the day cells. */
	public View a() {
		return grid;
	}

	/** Redraws the month with the current backgrounds and colours. */
	public void d() {
		if (grid != null) {
			fillGrid();
		}
	}

	/**
	 * Saves only month, year and the two layout flags, unlike Caldroid, which also saves selected
	 * and disabled dates, the min and max dates and its other options.
	 */
	public void saveStatesToKey(Bundle outState, String key) {
		Bundle state = new Bundle();
		state.putInt("month", month);
		state.putInt("year", year);
		state.putBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
		state.putBoolean("showNavigationArrows", showNavigationArrows);
		outState.putBundle(key, state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Calendar now = Calendar.getInstance();
		Bundle args = getArguments();
		month = args != null ? args.getInt("month", now.get(Calendar.MONTH) + 1) : now.get(Calendar.MONTH) + 1;
		year = args != null ? args.getInt("year", now.get(Calendar.YEAR)) : now.get(Calendar.YEAR);
		if (args != null) {
			sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
			showNavigationArrows = args.getBoolean("showNavigationArrows", true);
		}

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout header = new LinearLayout(getActivity());
		header.setGravity(Gravity.CENTER_VERTICAL);
		Button prev = new Button(getActivity());
		prev.setText("<");
		Button next = new Button(getActivity());
		next.setText(">");
		monthTitle = new TextView(getActivity());
		monthTitle.setGravity(Gravity.CENTER);
		monthTitle.setTextSize(18);
		header.addView(prev);
		header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		header.addView(next);
		prev.setVisibility(showNavigationArrows ? View.VISIBLE : View.GONE);
		next.setVisibility(showNavigationArrows ? View.VISIBLE : View.GONE);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(-1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(1);
			}
		});
		root.addView(header);

		LinearLayout weekdays = new LinearLayout(getActivity());
		for (String name : WEEKDAYS) {
			weekdays.addView(newCell(name), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(weekdays);

		grid = new LinearLayout(getActivity());
		grid.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid);
		fillGrid();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (caldroidListener != null) {
			caldroidListener.onCaldroidViewCreated();
			caldroidListener.onChangeMonth(month, year);
		}
	}

	private void moveMonth(int delta) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		cal.add(Calendar.MONTH, delta);
		month = cal.get(Calendar.MONTH) + 1;
		year = cal.get(Calendar.YEAR);
		fillGrid();
		if (caldroidListener != null) {
			caldroidListener.onChangeMonth(month, year);
		}
	}

	private TextView newCell(String text) {
		TextView cell = new TextView(getActivity());
		cell.setGravity(Gravity.CENTER);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, pad, 0, pad);
		cell.setText(text);
		return cell;
	}

	/** Rows of 7 days from the Sunday on or before the 1st; days of other months are grey. */
	private void fillGrid() {
		monthTitle.setText(year + "年" + month + "月");
		grid.removeAllViews();
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Weeks always start on Sunday here, unlike Caldroid, which takes the first day of the
		// week from its startDayOfWeek argument.
		int lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int weeks = sixWeeksInCalendar ? 6 : (lead + daysInMonth + 6) / 7;
		cal.add(Calendar.DATE, -lead);
		for (int w = 0; w < weeks; w++) {
			LinearLayout row = new LinearLayout(getActivity());
			for (int d = 0; d < 7; d++) {
				final Date date = cal.getTime();
				String key = dayKey.format(date);
				TextView cell = newCell(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
				boolean inMonth = cal.get(Calendar.MONTH) == month - 1;
				Integer colorRes = textColorForDate.get(key);
				cell.setTextColor(colorRes != null ? getResources().getColor(colorRes) : (inMonth ? Color.BLACK : Color.LTGRAY));
				Drawable background = backgroundForDate.get(key);
				if (background != null) {
					cell.setBackgroundDrawable(background);
				}
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.a(date);
						}
					}
				});
				cell.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (caldroidListener != null) {
							caldroidListener.b(date);
						}
						return true;
					}
				});
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				cal.add(Calendar.DATE, 1);
			}
			grid.addView(row);
		}
	}
}
