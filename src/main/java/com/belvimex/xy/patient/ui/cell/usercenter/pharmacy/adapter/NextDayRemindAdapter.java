/*
 * Binds a list of UserPatientResultDateGroup entries to rows of the item_remind_nextday layout,
 * for display only. getView inflates a row once, caches its child views in a ViewHolder stored as
 * the row's tag, and on each call fills them from the group at that position. The list given to
 * the constructor is kept by reference, so changes to it appear after notifyDataSetChanged. No
 * click handlers are attached to the rows.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;

import java.util.List;

/**
 * 药房-次日适配器
 * 
 */
public final class NextDayRemindAdapter extends BaseAdapter {

	/************************* 成员变量 ***************************/
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; getCount and getView read it directly, so a null list throws
	 * on first use.
	 */
	private List<UserPatientResultDateGroup> groups;
	private int layoutId;
	ImageView imageView = null;

	/**
	 * 构造函数
	 * @param context  上下文
	 * @param groups    用药提醒组
	 * @param layoutId   布局文件（未使用，固定为 item_remind_nextday）
	 */
	public NextDayRemindAdapter(Context context, List<UserPatientResultDateGroup> groups, int layoutId) {
		this.groups = groups;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = R.layout.item_remind_nextday;
	}

	/** 获取用药提醒的个数 */
	@Override
	public int getCount() {
		return groups.size();
	}

	/** Gets the item of remindGroup position */
	@Override
	public Object getItem(int i) {
		return groups.get(i);
	}

	/** id is 0 */
	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * 生成一个视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the root element's layout params are not applied; a holder is
			// built only for a freshly inflated row and is reused through the tag afterwards.
			convertView = inflater.inflate(layoutId, null);

			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.timeoutView = (TextView) convertView.findViewById(R.id.tv_timeout);
			holder.timeoutValueView = (TextView) convertView.findViewById(R.id.tv_timeout_value);

			holder.clickView = (TextView) convertView.findViewById(R.id.tv_click);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView5);
			holder.completeView = (TextView) convertView.findViewById(R.id.tv_complete);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the findViewById lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.timeView.setText(groups.get(position).getTake_time());
		holder.nameView.setText(groups.get(position).getMedicine_name());
		// In this adapter timeoutView gets the time difference and timeoutValueView gets the date.
		holder.timeoutView.setText(groups.get(position).getTime_difference());
		holder.timeoutValueView.setText(groups.get(position).getDate());
		// Amount and unit name are joined with + and no separator between them.
		holder.amountView.setText(groups.get(position).getMedicine_amount() + groups.get(position).getMedic_unit_name());
		// Visibility is set on every bind, so a recycled row always shows these four views
		// whatever state it arrives in.
		holder.timeoutView.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.VISIBLE);
		holder.timeoutValueView.setVisibility(View.VISIBLE);
		holder.amountView.setVisibility(View.VISIBLE);
		return convertView;
	}

	final class ViewHolder {
		// 时间
		TextView timeView;
		// 名称
		TextView nameView;
		// 数量
		TextView amountView;
		// 超时
		TextView timeoutView;
		// 超时数值
		TextView timeoutValueView;
		// 完成
		TextView completeView;
		// 点击
		TextView clickView;
		// 图片
		ImageView imageView;

	}
}
