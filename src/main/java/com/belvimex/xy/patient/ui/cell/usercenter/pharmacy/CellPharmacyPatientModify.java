/*
 * Tracks what the user picks on five wheel pickers: province, city and district text wheels, plus
 * hour and minute numeric wheels. The activity registers as the wheels' change listener. onChanged
 * finds the wheel that moved by its view id and copies that wheel's current item into the matching
 * field. Text comes from an ArrayWheelAdapter and whole numbers from a NumericWheelAdapter. The
 * defaults below apply until a wheel reports a change.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.os.Bundle;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

import java.util.ArrayList;
import java.util.List;

public class CellPharmacyPatientModify extends CellXiaojingBase implements
		View.OnClickListener, OnWheelChangedListener {
	AbstractWheel districtWheel;
	AbstractWheel cityWheel;
	AbstractWheel provinceWheel;
	AbstractWheel hourWheel;
	AbstractWheel minuteWheel;
	String selectedProvince = "0";
	String selectedCity = ".0";
	String selectedDistrict = "片";
	List<AdapterRow> wheelItems = new ArrayList<AdapterRow>();
	int selectedHour;
	int selectedMinute;
	String dosage = "";
	int frequency = 0;
	String medicineCode = "";
	int startHour = 0;
	int startMinute = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_pharmacy_patients_add_or_modify);
	}

	/**
	 * Reads the wheel's current item rather than newValue. An id not listed leaves every field
	 * unchanged. The casts require the matching adapter type on each wheel, or a
	 * ClassCastException is thrown.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.np_province:
			selectedProvince = (String) ((ArrayWheelAdapter<?>) provinceWheel
					.getViewAdapter()).getItemText(provinceWheel
					.getCurrentItem());
			break;
		case R.id.np_city:
			selectedCity = (String) ((ArrayWheelAdapter<?>) cityWheel
					.getViewAdapter()).getItemText(cityWheel.getCurrentItem());
			break;
		case R.id.np_district:
			selectedDistrict = (String) ((ArrayWheelAdapter<?>) districtWheel
					.getViewAdapter()).getItemText(districtWheel
					.getCurrentItem());
			break;
		// getItemTextRaw yields the int at that position, so hour and minute are stored as
		// numbers, not text.
		case R.id.pharmacy_time_hour:
			selectedHour = ((NumericWheelAdapter) hourWheel.getViewAdapter())
					.getItemTextRaw(hourWheel.getCurrentItem());
			break;
		case R.id.pharmacy_time_mini:
			selectedMinute = ((NumericWheelAdapter) minuteWheel
					.getViewAdapter()).getItemTextRaw(minuteWheel
					.getCurrentItem());
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
