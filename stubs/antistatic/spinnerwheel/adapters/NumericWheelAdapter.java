// Stand-in for android-spinnerwheel's NumericWheelAdapter (antistatic.spinnerwheel.adapters), with the app's multiplier and getItemTextRaw.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private final String format;
	private final int multiplier;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(context, minValue, maxValue, format, 1);
	}

	/** Item i shows (minValue + i) * multiplier. */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int multiplier) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.multiplier = multiplier;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		notifyDataChangedEvent();
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		notifyDataChangedEvent();
	}

	/** The number at an index, before formatting. */
	public int getItemTextRaw(int index) {
		// The library shows minValue + index with no multiplier; here that sum is scaled, so
		// minValue 5, index 2 and multiplier 10 give 70.
		return (minValue + index) * multiplier;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = getItemTextRaw(index);
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
