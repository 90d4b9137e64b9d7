/*
 * Shows CityItem rows grouped by their index letter, and shows a letter header above the first row
 * of each group. Letters 'A' to 'Z' map to sections 0 to 25, and any other letter maps to section
 * 26. For each row, bindView asks getSectionForPosition for the row's section and then
 * getPositionForSection for that section's first row. It shows the header only when the two
 * positions match. The same list goes to the base adapter and to the cities field, so both read
 * the same rows.
 */
package com.belvimex.xy.patient.ui.cell.locationcity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseHolderAdapter;
import com.belvimex.xy.common.ui.adapter.CommonViewHolder;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.locationcity.item.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位*/
public final class SectionCityAdapter extends BaseHolderAdapter implements SectionIndexer {

	private List<CityItem> pinnedCities;
	private List<CityItem> cities;

	public SectionCityAdapter(Context context, List<CityItem> cities, int max) {
		super(context, cities, R.layout.location_list_item);
		this.cities = cities;
		pinnedCities = new ArrayList<CityItem>();
	}

	@Override
	public final void bindView(CommonViewHolder commonViewHolder, Object item, int position) {
		CityItem cityItem = (CityItem)item;
		TextView header = (TextView)commonViewHolder.findView(R.id.list_item_head);
		    View littleLine  = commonViewHolder.findView(R.id.location_city_dine);
		//if position =0 ,the head view always is displays
		if(position == 0 &&getPositionForSection(getSectionForPosition(position)) == -1){
			header.setVisibility(View.VISIBLE);
			header.setText("#");
			littleLine.setVisibility(View.GONE);
		} else if (position == getPositionForSection(getSectionForPosition(position))) {
			header.setVisibility(View.VISIBLE);
			// This reverses getSectionForPosition: 0 becomes 65 ('A') and 25 becomes 90 ('Z').
			char p = (char) (getSectionForPosition(position) + 65);
			if(p>='A' && p<='Z')
			header.setText(String.valueOf(p));
			littleLine.setVisibility(View.GONE);
		} else {
			header.setVisibility(View.GONE);
			littleLine.setVisibility(View.VISIBLE);
		}
		TextView lableView = (TextView) commonViewHolder.findView(R.id.list_item_name);
		lableView.setText(cityItem.getName());
	}

	@Override
	public final int getPositionForSection(int section) {
		// This does a linear scan and returns the first index whose letter equals section + 65, or
		// -1 if none does. bindView calls it for each row it binds.
		char pos = (char) (section + 65);
			for (int i = 0; i < getCount(); ++i) {
				if ( cities.get(i).getLetter()==pos) {
					return i;
				}
			}
		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// 字母 A-Z 对应分组 0-25，其他字符归入分组 26
		int p = cities.get(position).getLetter();
		if(p>=65 && p<=90)
		 p =p-65;
		else
			p=26;
		return p;

	}

	@Override
	public final Object[] getSections() {
		return null;
	}
}
