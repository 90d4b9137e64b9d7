/*
 * Binds one brand activity per list row, showing its name, address, time, a status label chosen by
 * a numeric state, and a head count. bindView reads each row's data from the list passed to the
 * constructor, indexed by position, and does not use the item argument. The status view's original
 * text colours are captured on the first bind, so rows reused after being tinted as completed can
 * be restored.
 */
package com.belvimex.xy.patient.ui.cell.brand.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseHolderAdapter;
import com.belvimex.xy.common.ui.adapter.CommonViewHolder;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.bean.BrandListBean;

import java.util.ArrayList;
import java.util.List;

public final class BrandListAdapter extends BaseHolderAdapter {

	private List<BrandListBean> brands;

	private Context context2;

	private List<BrandListBean> items2;

	private ColorStateList defaultStatusColors;

	public BrandListAdapter(Context context, List items, int layoutRes) {
		super(context, items, R.layout.item_brand_info);
		this.brands = items;
		this.context2 = context;
		items2 = new ArrayList<BrandListBean>();
	}

	@Override
	public final void bindView(CommonViewHolder holder, Object item,
			final int position) {
		ImageView brand_type = (ImageView) holder.findView(R.id.brand_type);
		TextView brand_name = (TextView) holder.findView(R.id.brand_name);
		TextView brand_status = (TextView) holder.findView(R.id.brand_status);
		TextView brand_address = (TextView) holder.findView(R.id.brand_address);
		TextView brand_time = (TextView) holder.findView(R.id.brand_time);
		TextView brand_count = (TextView) holder.findView(R.id.brand_count);
		// Captured once from the first bound row, before any colour is set on it, so states 1 and
		// 2 put back the layout's own colours on a reused view that state 0 tinted.
		if (defaultStatusColors == null) {
			defaultStatusColors = brand_status.getTextColors();
		}

		brand_name.setText(brands.get(position).getActivity_name());
		// State 0 is completed and is the only state that enables brand_type, 1 is in progress and
		// 2 is not started. Any other value leaves the text, colour and enabled flag as the reused
		// view already had them.
		if (brands.get(position).getActivity_statetime() == 0) {

			brand_status.setText("已完成");
			brand_status
					.setTextColor(context2.getResources().getColor(
							R.color.brand_complete));

			brand_type.setEnabled(true);
		} else if (brands.get(position).getActivity_statetime() == 1) {
			brand_status.setText("进行中");
			brand_status.setTextColor(defaultStatusColors);
			brand_type.setEnabled(false);
		} else if (brands.get(position).getActivity_statetime() == 2) {
			brand_status.setText("未开始");
			brand_status.setTextColor(defaultStatusColors);
			brand_type.setEnabled(false);
		}
		brand_address.setText(brands.get(position).getActivity_address());
		brand_time.setText(brands.get(position).getActivity_time());

		// With activity_num 12 and activity_pnum 20 this shows "12人/20人"; the full marker "(已满)"
		// is appended only when statepeople is the string "1".
		if (brands.get(position).getActivity_statepeople().equals("1")) {
			brand_count.setText(brands.get(position).getActivity_num() + "人/"
					+ brands.get(position).getActivity_pnum() + "人" + "(已满)");
		} else {
			brand_count.setText(brands.get(position).getActivity_num() + "人/"
					+ brands.get(position).getActivity_pnum() + "人");
		}

	}
}
