/*
 * Shows a bottom-docked single-wheel dialog over a list of strings and reports the chosen string
 * and its index to an OnStringPickedListener. The constructors set the initial index either
 * directly or by looking up a value. onCreate builds the wheel and its OK and cancel buttons, and
 * onChanged keeps selectedValue and selectedIndex in step with the wheel for OK to hand on. With
 * an empty or null list there is nothing to pick: the dialog closes itself shortly after creation
 * and shows a toast instead. StringWheelAdapter reads the items list by index.
 */
package com.belvimex.xy.common.ui.compont;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;

import java.util.List;

public final class SingleStringPickerDialog extends Dialog implements OnWheelChangedListener {

	public interface OnStringPickedListener {
		void onStringPicked(String string, int index);
	}

	AbstractWheel wheel;
	StringWheelAdapter adapter;

	int selectedIndex;
	String selectedValue = "";

	Context context;

	OnStringPickedListener listener;

	List<String> items;
	String emptyMessage;

	public SingleStringPickerDialog(final Context context, final int theme, final List<String> items, final OnStringPickedListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.items = items;
		// selectedValue starts at the first item, so pressing OK without moving the wheel reports
		// item 0.
		if (StringUtils2.isNotEmpty(items)) {
			selectedValue = items.get(0);
		}
	}

	public SingleStringPickerDialog(final Context context, final int theme, final List<String> items, final OnStringPickedListener listener,
			final int selectedIndex) {
		this(context, theme, items, listener);
		this.selectedIndex = selectedIndex;
	}

	public SingleStringPickerDialog(final Context context, final int theme, final List<String> items, final OnStringPickedListener listener,
			final String selectedValue) {
		this(context, theme, items, listener);
		// An empty value, or one not in the list (indexOf gives -1), selects index 0.
		if (!StringUtils2.isNotEmpty(selectedValue)) {
			selectedIndex = 0;
		} else {
			final int index = items == null ? -1 : items.indexOf(selectedValue);
			if (index <= 0) {
				selectedIndex = 0;
			} else {
				selectedIndex = index;
			}
		}
	}

	public SingleStringPickerDialog(final Context context, final int theme, final List<String> items, final OnStringPickedListener listener,
			final String selectedValue, final String message) {
		this(context, theme, items, listener, selectedValue);
		emptyMessage = message;
	}

	@Override
	public final void onChanged(final AbstractWheel wheel, final int oldValue, final int newValue) {
		if (wheel.getId() == R.id.content) {
			// adapter is a separate instance over the same items list as the wheel's own adapter,
			// so its text for an index matches what the wheel shows.
			selectedValue = adapter.getItemText(newValue).toString();
			selectedIndex = newValue;
		}
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!StringUtils2.isNotEmpty(items)) {
			// nothing to pick: close shortly after showing and tell the user
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						Thread.sleep(200l);
					} catch (final InterruptedException e) {
						e.printStackTrace();
					}
					final Activity activity = (Activity) context;
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismiss();
							if (StringUtils2.isNotEmpty(emptyMessage)) {
								PluginBaseActivity.showToast(emptyMessage);
							} else {
								PluginBaseActivity.showToast("没有数据");
							}
						}
					});
				}
			}.start();
		} else {
			int screenWidth = 0;
			final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			screenWidth = display.getWidth();

			final View contentView = LayoutInflater.from(context).inflate(R.layout.single_string_dialog, null);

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
					listener.onStringPicked(selectedValue, selectedIndex);
					dismiss();
				}
			});

			wheel = (AbstractWheel) contentView.findViewById(R.id.content);
			adapter = new StringWheelAdapter(context);
			wheel.setViewAdapter(new StringWheelAdapter(context));
			wheel.setVisibleItems(5);
			// The listener is added before setCurrentItem so that moving to a preset index fires
			// onChanged and brings selectedValue in line with it; at index 0, selectedValue
			// already holds the first item.
			wheel.addChangingListener(this);
			wheel.setCurrentItem(selectedIndex);

			final Window mWindow = getWindow();
			mWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			final android.view.WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			mWindow.setAttributes(lp);
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Text adapter over the enclosing dialog's items; its count and text follow the list as it is
	 * at each call.
	 */
	public final class StringWheelAdapter extends AbstractWheelTextAdapter {

		public StringWheelAdapter(final Context context) {
			super(context, R.layout.wheel_text_single, 0);
			setItemTextResource(R.id.text);
		}

		@Override
		public View getItem(final int index, final View cachedView, final ViewGroup parent) {
			final View view = super.getItem(index, cachedView, parent);
			final TextView tv = (TextView) view.findViewById(R.id.text);
			// The layout's original pixel size is saved in the tag on first use, because a
			// recycled view may already have been resized for a number.
			if (tv.getTag() == null) {
				tv.setTag(tv.getTextSize());
			}
			try {
				// Text that parses as a number is shown at 20 scaled pixels; any other text goes
				// back to the saved pixel size.
				Double.valueOf(tv.getText().toString());
				tv.setTextSize(20);
			} catch (final Exception e) {
				// not a number: use the layout's text size
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tv.getTag());
			}
			return view;
		}

		@Override
		protected CharSequence getItemText(final int index) {
			return items.get(index);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}
}
