/*
 * Shows today's medication reminders in a TimeLineListView and lets the user mark each dose as
 * taken or undo that. getView binds each UserPatientResultDateGroup to a cached ViewHolder. It
 * picks the taken look (showMistakenState) when use_result is 1 and the pending look otherwise,
 * and keeps the action block clickLayout hidden unless the group's isShowOnclick flag is set.
 * Tapping the row body (ItemClickListener) toggles that flag and the block; tapping the block
 * (UseResultClickListener) sends useTake or cancelTake through PersonalTaskLauncher and updates
 * the row on the UI thread. After a successful take it requests fresh groups, which
 * RefreshListener writes back into groups. The context must be an Activity, since the listeners
 * cast it to post work to the UI thread.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;

import java.util.List;

/**
 * 药房-今日用药提醒条目适配器
 * 
 */
public final class TodayRemindAdapter extends BaseAdapter {
	/************************* 成员变量 ***************************/
	Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so RefreshListener can replace it after a refresh; the constructor keeps the
	 * caller's list by reference.
	 */
	List<UserPatientResultDateGroup> groups;
	private int layoutId;
	ImageView imageView = null;
	private int flag = 0;
	/************************* 成员变量 ***************************/
	TimeLineListView timeLineList;

	/**
	 * 处理Item点击事件
	 *
	 */
	final class ItemClickListener implements
			android.view.View.OnClickListener {

		/**
		 * Holder and group are captured when the row is bound, and the click acts on those
		 * objects.
		 */
		ViewHolder holder;
		UserPatientResultDateGroup group;

		public ItemClickListener(ViewHolder holder,
				UserPatientResultDateGroup group) {
			this.holder = holder;
			this.group = group;
		}

		@Override
		public void onClick(View v) {

			// The current visibility of clickLayout is the toggle state. The group flag is written
			// as well because getView hides the block on every bind and only shows it again when
			// isShowOnclick is true, so without the flag notifyDataSetChanged would collapse it
			// again.
			if (holder.clickLayout.getVisibility() == View.GONE) {
				showClick(View.VISIBLE, holder);
				group.setIsShowOnclick(true);
			} else {
				showClick(View.GONE, holder);
				group.setIsShowOnclick(false);
			}
			// Redraws after the flag change, then asks TimeLineListView to fit its height to the
			// items, since the row's height has changed.
			notifyDataSetChanged();
			TimeLineListView.fitHeightToItems(timeLineList);
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {

						}
					});

				}
			}).start();
		}

	}

	/**
	 * 处理用药结果点击事件
	 *
	 */
	final class UseResultClickListener implements View.OnClickListener {
		ViewHolder holder;
		int position;
		UserPatientResultDateGroup group;

		public UseResultClickListener(ViewHolder holder,
				UserPatientResultDateGroup group, int position) {
			this.holder = holder;
			this.group = group;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// use_result 0 means not yet taken; any other value goes to the cancel branch.
			if (group.getUse_result() == 0) {
				final LoadingDialog dialog = new LoadingDialog(context,
						context.getResources().getString(
								R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(
								(Activity) context));
				dialog.show();
				// Set to taken before the request is sent; the failure path puts it back to 0, so
				// a failed request leaves the group as it was.
				group.setUse_result(1);
				PersonalTaskLauncher.getInstance().useTake(group,
						new RequestCallback() {

							@Override
							public void onResult(final RequestResult result) {
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// Only this row's views switch to the taken look here;
											// the follow-up requestRemindGroups call replaces the
											// whole list through RefreshListener.
											showMistakenState(holder);
											PersonalTaskLauncher
													.getInstance().requestRemindGroups(1,
															new RefreshListener(TodayRemindAdapter.this));
											PluginBaseActivity.showToast("设置成功");
										} else {
											group.setUse_result(0);
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										// The dialog is dismissed on both success and failure.
										dialog.dismiss();
									}
								});

							}
						});
			} else {
				// Re-reads the group by the position captured at bind time. If RefreshListener has
				// swapped the list in the meantime, this is the new object at that index, not the
				// one this listener was built with.
				group = groups.get(position);
				// Cleared before the request; the failure path restores it to 1.
				group.setUse_result(0);
				final LoadingDialog dialog = new LoadingDialog(context,
						context.getResources().getString(
								R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(
								(Activity) context));
				dialog.show();
				PersonalTaskLauncher.getInstance().cancelTake(group,
						new RequestCallback() {

							@Override
							public void onResult(final RequestResult result) {
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {

											group.setUse_result(0);
											holder.timeoutView
													.setVisibility(View.VISIBLE);
											// use_result was just set to 0, so this shows "还有"
											// when time_state is 0 and "超时" for any other
											// time_state.
											if (group.getTime_state() == 0
													&& group.getUse_result() == 0) {
												holder.timeoutView
														.setText("还有");
											} else {
												holder.timeoutView
														.setText("超时");
											}
											holder.imageView
													.setVisibility(View.VISIBLE);
											holder.timeoutValueView
													.setVisibility(View.VISIBLE);
											holder.amountView
													.setVisibility(View.VISIBLE);
											// Restores the pending look directly on the holder,
											// mirroring the pending branch of getView, without
											// waiting for a list refresh.
											holder.completeView
													.setVisibility(View.GONE);
											holder.clickView.setText("已完成");
											holder.clickView
													.setVisibility(View.VISIBLE);
											holder.nameView
													.setTextColor(context
															.getResources()
															.getColor(
																	R.color.text_dark_black_text_color));

											holder.timeView
													.setBackgroundColor(context
															.getResources()
															.getColor(
																	R.color.button_background_color_push));
											holder.clickLayout
													.setBackgroundColor(context
															.getResources()
															.getColor(
																	R.color.button_background_color_remind));
											holder.clickView
													.setBackgroundColor(context
															.getResources()
															.getColor(
																	R.color.button_background_color_push));
											PluginBaseActivity.showToast("设置成功");
										} else {
											group.setUse_result(1);
											PluginBaseActivity
													.showToast(ResultMessages
															.getMessage(result));
										}
										dialog.dismiss();
									}
								});

							}
						});
			}
		}
	}

	/**
	 * 构造函数
	 * @param context   上下文
	 * @param groups   用药提醒组
	 * @param layoutId  布局文件（未使用，固定为 item_remind_today）
	 */
	public TodayRemindAdapter(Context context,
			List<UserPatientResultDateGroup> groups, int layoutId,
			TimeLineListView timeLineList) {
		this.groups = groups;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = R.layout.item_remind_today;
		// Kept so ItemClickListener can refit the list height after a row's action block is shown
		// or hidden.
		this.timeLineList = timeLineList;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return groups.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int i) {
		return groups.get(i);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 * @see #showClick(int, com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter.TodayRemindAdapter.ViewHolder)
	 * @see com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter.TodayRemindAdapter.ItemClickListener
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.timeoutView = (TextView) convertView
					.findViewById(R.id.tv_timeout);
			holder.timeoutValueView = (TextView) convertView
					.findViewById(R.id.tv_timeout_value);
			holder.clickView = (TextView) convertView
					.findViewById(R.id.tv_click);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView5);
			holder.completeView = (TextView) convertView
					.findViewById(R.id.tv_complete);
			holder.contextLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_context);
			holder.todayLayout = (RelativeLayout) convertView
					.findViewById(R.id.ll_today);
			holder.clickLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Text is set for every row before the branch; the two branches differ only in visibility,
		// labels and colours.
		holder.timeView.setText(groups.get(position).getTake_time());
		holder.nameView.setText(groups.get(position).getMedicine_name());
		holder.amountView.setText(groups.get(position).getMedicine_amount()
				+ groups.get(position).getMedic_unit_name());
		holder.timeoutValueView.setText(groups.get(position)
				.getTime_difference());
		// use_result 1 gives the taken look; any other value, for example 0 or 2, takes the
		// pending branch.
		if (groups.get(position).getUse_result() == 1) {
			showMistakenState(holder);
			showClick(View.GONE, holder);// inactive
		} else {
			UserPatientResultDateGroup group = groups.get(position);
			holder.timeoutView.setVisibility(View.VISIBLE);
			// For example, time_state 0 with use_result 0 reads "还有", while time_state 1, or
			// use_result 2 with time_state 0, reads "超时".
			if (group.getTime_state() == 0 && group.getUse_result() == 0) {
				holder.timeoutView.setText("还有");
			} else {
				holder.timeoutView.setText("超时");
			}
			holder.imageView.setVisibility(View.VISIBLE);
			holder.timeoutValueView.setVisibility(View.VISIBLE);
			holder.amountView.setVisibility(View.VISIBLE);
			holder.completeView.setVisibility(View.GONE);
			// Every view that showMistakenState changes is reset here, because a recycled row may
			// arrive in the taken state.
			holder.clickLayout.setVisibility(View.GONE);// set complete click= gone
			holder.clickView.setText("已完成");
			holder.clickLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.button_background_color_remind));
			holder.clickView.setBackgroundColor(context.getResources()
					.getColor(R.color.button_background_color_push));
			holder.timeView.setBackgroundColor(context.getResources().getColor(
					R.color.button_background_color_push));
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.text_dark_black_text_color));

			showClick(View.GONE, holder);// inactive
		}
		// Runs after both branches have hidden clickLayout, so this per-group flag is what keeps a
		// row expanded across rebinds.
		if (groups.get(position).isShowOnclick()) {
			showClick(View.VISIBLE, holder);
		}

		// 设置条目在ListView中点击和长按事件
		holder.contextLayout.setOnClickListener(new ItemClickListener(holder,
				groups.get(position)));
		// Listeners are rebuilt on every bind and replace those of a recycled row. The long-click
		// handler returns false, so the press is not consumed.
		holder.contextLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});

		// 设置用药事件
		holder.clickLayout.setOnClickListener(new UseResultClickListener(
				holder, groups.get(position), position));
		return convertView;
	}

	/**
	 * 显示已用药状态
	 */
	private void showMistakenState(ViewHolder holder) {
		holder.completeView.setVisibility(View.VISIBLE);
		holder.timeoutView.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.timeoutValueView.setVisibility(View.GONE);
		holder.amountView.setVisibility(View.GONE);
		holder.clickView.setText("选错了");
		holder.clickView.setBackgroundColor(context.getResources().getColor(
				R.color.gray_dividing));
		holder.timeView.setBackgroundColor(context.getResources().getColor(
				R.color.gray_dividing));
		holder.nameView.setTextColor(context.getResources().getColor(
				R.color.mine_text_text_color));
	}

	/**
	 * 显示或者隐藏用药结果连接块
	 * @param visiblity  状态
	 */
	public void showClick(int visiblity, ViewHolder holder) {
		holder.clickLayout.setVisibility(visiblity);
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so findViewById runs only when a
	 * row is first inflated; both click listeners also keep a reference to it.
	 */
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
		// 内容背景
		RelativeLayout todayLayout;
		// 点击背景
		RelativeLayout clickLayout;
		// 用药提醒条目布局
		RelativeLayout contextLayout;
	}
}
