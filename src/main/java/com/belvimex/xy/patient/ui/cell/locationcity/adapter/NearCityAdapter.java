/*
 * Shows a list of Nearcity beans as rows of text, with each row showing the city's name. A row
 * view is inflated once and its TextView is stored in a ViewHolder in the view's tag. When the
 * widget hands a row back for reuse, getView only resets the text. The adapter keeps the caller's
 * list itself, so later changes to that list show up on the next redraw.
 */
package com.belvimex.xy.patient.ui.cell.locationcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.xy.common.engine.locationcity.bean.Nearcity;
import com.belvimex.xy.patient.R;

import java.util.List;

/**
 * 定位Header  附近的城市*/
public final class NearCityAdapter extends BaseAdapter {

	/**
	 * Kept from the constructor; rows are built only through the inflater below.
	 */
	private Context context;
	private int layoutId;
	private List<Nearcity> cities;
	private LayoutInflater inflater;

	final class ViewHolder {
		TextView nameView;
	}

	/**
	 * 构造方法。
	 * @param list
	 *            数据源。
	 */
	public NearCityAdapter(Context context, int resId, List<Nearcity> list) {
		this.context =context;
		this.cities = list;
		// Rows always use item_city, whatever resId the caller passes.
		this.layoutId = R.layout.item_city;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getCount() {
		return cities.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getItemId(int position) {
		// The ID is just the position, so it names a slot in the list, not a particular city.
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final View getView(int pos, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false gives the row the parent's layout params,
			// but leaves adding the row to the AdapterView.
			view = inflater.inflate(layoutId, arg2, false);
			holder.nameView = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			// Only a recycled row reaches here, and it already carries the ViewHolder set above.
			holder = (ViewHolder) view.getTag();
		}
		Nearcity city = cities.get(pos);
		holder.nameView.setText(city.getName());
		return view;
	}
}
