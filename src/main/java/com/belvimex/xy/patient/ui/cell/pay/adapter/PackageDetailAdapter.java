/*
 * Shows package detail lines in a list, one row per bean, with the project name in one text and
 * the project number followed by the goods unit name in a second. Rows are recycled through the
 * holder kept in the view tag, and the bean list is held by reference, so changes to it show once
 * the list is redrawn.
 */
package com.belvimex.xy.patient.ui.cell.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.recoverypath.bean.PackageDetialBean;

import java.util.List;

/**
 * 套餐详情适配器
 */
public final class PackageDetailAdapter extends BaseAdapter{

	private List<PackageDetialBean> packages;
	private Context context;
	public PackageDetailAdapter(Context context, List<PackageDetialBean> packages){
		this.context = context;
		this.packages = packages;
	}

	@Override
	public  int getCount() {

		return packages.size();
	}

	@Override
	public  Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public  long getItemId(int position) {
		return position;
	}

	@Override
	public  View getView(int position, View convertView, ViewGroup parent) {
		final PackageDetailHolder holder ;
		if(convertView == null){
			holder = new PackageDetailHolder();
			// The row layout is inflated only for a fresh row; a recycled row reuses its views and
			// only has its texts replaced below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_package_detial, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.package_detial_name);
			holder.infoText = (TextView) convertView.findViewById(R.id.package_detial_info);
			convertView.setTag(holder);
		}else{
			holder = (PackageDetailHolder) convertView.getTag();
		}
		holder.nameText.setText(packages.get(position).getProject_name());
		Integer.valueOf(packages.get(position).getProject_type()).intValue();
		// Number and unit are concatenated with no separator, so a number of 3 and a unit of 次
		// give 3次.
		holder.infoText.setText(packages.get(position).getProject_number()+packages.get(position).getGoods_unitname());


		return convertView;
	}
	
	final class PackageDetailHolder{
		/**
		 * 项目名称
		 */
		private TextView nameText;
		/**
		 * 数量
		 */
		private TextView infoText;

		
	}

}
