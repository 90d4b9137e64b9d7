/*
 * A header that inflates cell_location_header into itself and fills two grids, recommended cities
 * and nearby cities, from a CityValue. Each bind call wraps the matching list in a new adapter and
 * sets a click handler on the grid. That handler reads the tapped bean's name and area ID and
 * passes them to the one OnCityClickListener. The handler looks up the listener only when a tap
 * happens, so setOnCityClickListener can come before or after binding. It must be called before
 * the first tap, or onItemClick throws a NullPointerException.
 */
package com.belvimex.xy.patient.ui.cell.locationcity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belvimex.xy.patient.ui.cell.hospital.view.MyGridView;
import com.belvimex.xy.common.engine.locationcity.bean.CityValue;
import com.belvimex.xy.common.engine.locationcity.bean.Nearcity;
import com.belvimex.xy.common.engine.locationcity.bean.Recommendcity;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.locationcity.adapter.NearCityAdapter;
import com.belvimex.xy.patient.ui.cell.locationcity.adapter.RecommendCityAdapter;

/**
 * 定位Header*/
public class LocationCityHeader extends LinearLayout {

	private Context context;

	private RecommendCityAdapter recommendCityAdapter;
	private MyGridView recommendGrid;

	//附近的城市
	private MyGridView nearbyGrid;
	private NearCityAdapter nearCityAdapter;

	private OnCityClickListener cityClickListener;

	public LocationCityHeader(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public LocationCityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public LocationCityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * All three constructors call this. Inflating with attachToRoot true adds the layout as
	 * children of this LinearLayout, which is what lets findViewById find both grids.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cell_location_header, this, true);
		recommendGrid=(MyGridView) findViewById(R.id.recomend_gridview);
		nearbyGrid=(MyGridView) findViewById(R.id.nearby_gridview);
	}

	public final void bindNearCities(CityValue list) {
		// Each call replaces the adapter. The click handler reads the nearCityAdapter field when a
		// tap happens, so after a rebind it reads from the newest list.
		nearCityAdapter = new NearCityAdapter(context,R.layout.item_city, list.getNearcity());
		nearbyGrid.setAdapter(nearCityAdapter);
		nearbyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Nearcity cityItem = (Nearcity) nearCityAdapter.getItem(position);
				String name = cityItem.getName();
				int areacode = cityItem.getAreaid();
				// cityClickListener is read here, at tap time, with no null check.
				cityClickListener.onCityClick(name, areacode);
			}
		});
	}

	public final void setOnCityClickListener(OnCityClickListener cityClickListener) {
		this.cityClickListener = cityClickListener;
	}

	public final void bindRecommendCities(CityValue list) {
		// Works like bindNearCities, but uses the recommended list and recommendGrid.
		recommendCityAdapter = new RecommendCityAdapter(context,R.layout.item_city, list.getRecommendcity());
		recommendGrid.setAdapter(recommendCityAdapter);
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Recommendcity cityItem = (Recommendcity) recommendCityAdapter.getItem(position);
				String name = cityItem.getName();
				int areacode = cityItem.getAreaid();
				cityClickListener.onCityClick(name, areacode);
			}
		});
	}

	/**
	 * Receives the name and area ID of the city tapped in either grid.
	 */
	public interface OnCityClickListener {
		void onCityClick(String name, int areacode);
	}
}
