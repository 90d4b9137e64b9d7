/*
 * Bottom dialog with two linked wheels, one for provinces and one for the cities of the selected
 * province, filled from AreaManager's area data. onCreate builds the province wheel and preselects
 * the province and city matching currentArea. It then attaches itself as the province wheel's
 * changing listener, so that later province moves rebuild the city wheel and reset it to the first
 * city. OK reports the selected city's name and id to the listener and dismisses; cancel only
 * dismisses.
 */
package com.belvimex.xy.common.ui.compont;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.AllAreaData;
import com.belvimex.xy.common.engine.account.bean.City;
import com.belvimex.xy.common.engine.account.bean.Province;
import com.belvimex.xy.common.ui.cell.userinfo.AreaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两级选择, 数据来自 AreaManager。确定时报告所选城市的名称和id。
 */
public final class AreaPickerDialog extends Dialog implements OnWheelChangedListener {

	/**
	 * OK calls both methods for the same city, with the name-only method first.
	 */
	public interface OnAreaSelectListener {
		void onAreaSelected(String areaName);

		void onAreaSelectedAt(String areaName, int areaId);
	}

	private final Activity activity;
	private final String currentArea;
	private final boolean cancelable;
	private final OnAreaSelectListener listener;
	/**
	 * Starts empty and stays empty when the area data or its province list is missing, which
	 * leaves both wheels empty.
	 */
	private List<Province> provinces = new ArrayList<Province>();
	private AbstractWheel provinceWheel;
	private AbstractWheel cityWheel;

	/**
	 * @param currentArea 当前城市名, 打开时选中它; 为空时选第一个
	 */
	public AreaPickerDialog(Activity activity, String currentArea, boolean cancelable, int theme,
			OnAreaSelectListener listener) {
		super(activity, theme);
		this.activity = activity;
		this.currentArea = currentArea;
		this.cancelable = cancelable;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_area_picker, null);
		// The minimum width is set to the screen width so the sheet spans the display.
		contentView.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
		setContentView(contentView);

		AllAreaData areaData = AreaManager.getInstance().getAreaData();
		if (areaData != null && areaData.getProvince() != null) {
			provinces = areaData.getProvince();
		}
		provinceWheel = (AbstractWheel) contentView.findViewById(R.id.province);
		cityWheel = (AbstractWheel) contentView.findViewById(R.id.city);
		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getName();
		}
		provinceWheel.setViewAdapter(newAdapter(names));
		provinceWheel.setVisibleItems(5);
		cityWheel.setVisibleItems(5);

		// The current city, if found, selects its province and itself.
		int provinceIndex = 0;
		int cityIndex = 0;
		// Every province is searched without stopping, so if the name occurs in several provinces
		// the last match wins. No match keeps both indexes at 0.
		if (StringUtils2.isNotEmpty(currentArea)) {
			for (int i = 0; i < provinces.size(); i++) {
				List<City> cities = citiesOf(i);
				for (int k = 0; k < cities.size(); k++) {
					if (currentArea.equals(cities.get(k).getName())) {
						provinceIndex = i;
						cityIndex = k;
					}
				}
			}
		}
		provinceWheel.setCurrentItem(provinceIndex);
		// showCities gives the city wheel its adapter, which must exist before cityIndex is
		// selected.
		showCities(provinceIndex);
		cityWheel.setCurrentItem(cityIndex);
		// The listener is added after the initial selection, so setting provinceIndex above does
		// not fire onChanged and reset the city to 0.
		provinceWheel.addChangingListener(this);

		contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<City> cities = citiesOf(provinceWheel.getCurrentItem());
				// Guards against an empty city list; in that case nothing is reported, but the
				// dialog still closes.
				if (cityWheel.getCurrentItem() < cities.size()) {
					City city = cities.get(cityWheel.getCurrentItem());
					listener.onAreaSelected(city.getName());
					listener.onAreaSelectedAt(city.getName(), city.getAreaid());
				}
				dismiss();
			}
		});

		Window window = getWindow();
		// Anchors the window to the bottom-left corner with zero offset.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// A new province always starts at its first city.
		showCities(newValue);
		cityWheel.setCurrentItem(0);
	}

	private void showCities(int provinceIndex) {
		List<City> cities = citiesOf(provinceIndex);
		String[] names = new String[cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).getName();
		}
		cityWheel.setViewAdapter(newAdapter(names));
	}

	private List<City> citiesOf(int provinceIndex) {
		// Out-of-range indexes and provinces without a city list give a new empty list, so callers
		// never get null. For example, index 5 with 3 provinces returns an empty list.
		if (provinceIndex < provinces.size() && provinces.get(provinceIndex).getCity() != null) {
			return provinces.get(provinceIndex).getCity();
		}
		return new ArrayList<City>();
	}

	private ArrayWheelAdapter<String> newAdapter(String[] names) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(activity, names);
		// Each wheel item uses wheel_text_single, with its text in R.id.text.
		adapter.setItemResource(R.layout.wheel_text_single);
		adapter.setItemTextResource(R.id.text);
		return adapter;
	}
}
