/*
 * Backs a package list where a tap leaves one row marked as chosen. Each row shows the package
 * name, its formatted price with a 元 suffix and a checkbox that mirrors the bean's check flag. A
 * tap clears the flag on every bean in the shared list, sets it on the tapped bean, reports that
 * bean to the OnPackageSelectListener and redraws the list, so the beans themselves hold the
 * selection.
 */
package com.belvimex.xy.patient.ui.cell.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.recoverypath.bean.PackageBean;

import java.util.List;

/**
 * 套餐适配器
 */
public final class PackageAdapter extends BaseAdapter{

	private List<PackageBean> packages;
	private Context context;
	private OnPackageSelectListener listener;
	/**
	 * The list is kept by reference, so the check flags written on click land in the caller's
	 * beans; the listener is called without a null check and must not be null.
	 */
	public PackageAdapter(Context context, List<PackageBean> packages,OnPackageSelectListener listener){
		this.context = context;
		this.packages = packages;
		this.listener = listener;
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
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		
		final PackageHolder holder ;
		// Recycled rows carry their PackageHolder in the view tag, so the child views are looked
		// up only when a row is first inflated.
		if(convertView == null){
			holder = new PackageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_package_title, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.package_checkbox);
			holder.nameText = (TextView) convertView.findViewById(R.id.package_name);
			holder.moneyText = (TextView) convertView.findViewById(R.id.package_money);
			convertView.setTag(holder);
		}else{
			holder = (PackageHolder) convertView.getTag();
		}
		holder.nameText.setText(packages.get(position).getGoods_name());
		holder.moneyText.setText(CommonUtil.formatNumber(Double.valueOf(packages.get(position).getPrice()).doubleValue())+"元");
		// Both branches set the checkbox explicitly because a recycled row would otherwise keep
		// the previous item's checked state.
		if(packages.get(position).isCheck()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		// A new listener is attached on every bind so that a recycled row always acts on the
		// position it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(packages.get(position).isCheck()){
					for(int i=0;i<packages.size();i++){
						packages.get(i).setCheck(false);
					}
					packages.get(position).setCheck(true);
					listener.onPackageSelected(packages.get(position));
				}else{
					for(int i=0;i<packages.size();i++){
						packages.get(i).setCheck(false);
					}
					packages.get(position).setCheck(true);
					listener.onPackageSelected(packages.get(position));
				}
				
				
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	final  class PackageHolder{
		CheckBox checkBox ;
		TextView nameText;
		TextView moneyText;
	}
	
	public interface OnPackageSelectListener{
		public void onPackageSelected(PackageBean packageBean);
	}

}
