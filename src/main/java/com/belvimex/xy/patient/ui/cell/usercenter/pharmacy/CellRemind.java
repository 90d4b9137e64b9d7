/*
 * Shows a medication-reminder screen with two timeline lists: today's reminders and upcoming ones.
 * Each list is loaded by its own call to loadRemind, once with day type 1 and once with any other
 * value. Results arrive through a callback and are applied on the UI thread, which sets each
 * list's adapter, its visibility and the shared no-data and empty views. The title bar's right
 * button opens CellPharmacyPatientAddOrModify for a result. When that screen returns, both lists
 * are rebuilt and reloaded.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientResultDateGroupsCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter.NextDayRemindAdapter;
import com.belvimex.xy.patient.ui.cell.usercenter.pharmacy.adapter.TodayRemindAdapter;

import java.util.List;

public class CellRemind extends CellXiaojingBase {
	private TimeLineListView todayListView;
	private TimeLineListView nextDayListView;
	private TodayRemindAdapter todayAdapter;
	private NextDayRemindAdapter nextDayAdapter;
	/**
	 * Latest successful content for each list; todayData is also read after every load of either
	 * list to settle the no-data layout.
	 */
	List<UserPatientResultDateGroup> todayData;
	List<UserPatientResultDateGroup> nextDayData;
	private TextView todayTextView;
	private TextView nextDayTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_remind_list);
		initViews();
		// The ringing reminder is stopped when this screen opens, before any data is fetched.
		PersonalTaskLauncher.getInstance().stopReminderRingtone();
		// Both loads run at once, each with its own loading dialog, and their callbacks may finish
		// in either order.
		loadRemind(1);
		loadRemind(2);
	}

	// 标记是否用药提醒设计
	private final int REQUEST_ADD = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reloads for any resultCode, so the lists refresh even if the add screen was left without
		// saving.
		case REQUEST_ADD:
			initViews();
			loadRemind(1);
			loadRemind(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The base-class check both reads and clears the refresh flag, so one pending refresh
		// causes a single reload.
		if (isNeedFreshFromServerAndSetFalse()) {
			loadRemind(1);
			loadRemind(2);
		}
	}

	/**
	 * Also runs after returning from the add screen, so view lookups and listeners are set again
	 * on the existing layout.
	 */
	private void initViews() {
		NoDataHelper.showDefaultNoData(this, null, null, null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		todayTextView = (TextView) this.findViewById(R.id.tv_today);
		nextDayTextView = (TextView) this.findViewById(R.id.tv_nextday);
		todayListView = (TimeLineListView) this
				.findViewById(R.id.list_today_remind);
		nextDayListView = (TimeLineListView) this
				.findViewById(R.id.list_next_remind);
		// 初始化点击事件
		todayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					}
				});
		// 设置标题
		TitleBarHelper.setupTitle(
				CellRemind.this,
				"\u7528\u836f\u63d0\u9192",
				R.drawable.add,
				new TitleBar.TitleBarClickListener() {
					@Override
					protected void onClickBack(Activity activity) {
						activity.finish();
					}

					@Override
					protected void onClickRight() {
						Intent intent = new Intent(CellRemind.this,
								CellPharmacyPatientAddOrModify.class);
						// An empty medicine_code is passed when opening the add-or-modify screen
						// for a new plan, from here and from the no-data button.
						intent.putExtra("medicine_code", "");
						CellRemind.this.startActivityForResult(intent, REQUEST_ADD);
					}
				}
		);
	}

	/**
	 * 加载用药提醒
	 */
	private void loadRemind(final int dayType) {
		// The dialog takes a FinishOnCancelListener built on this activity; it stays up until its
		// load's callback has updated the views.
		final LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait),
				true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		PersonalTaskLauncher.getInstance().fetchResultDateGroups(dayType,
				new PatientResultDateGroupsCallback() {
					@Override
					public void onResult(final RequestContentResult<List<UserPatientResultDateGroup>> result) {
						// View changes in the callback are posted to the UI thread because the
						// callback's thread is not fixed by this code.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A dayType of 1 selects the today list; every other value is
								// handled as the future list.
								if(dayType == 1) {//今天

									if (result.getResultCode().isSuccess()) {
										todayData = result.getContent();
										if (todayAdapter == null) {
											// The today adapter is also handed its list view,
											// which the future adapter does not receive.
											todayAdapter = new TodayRemindAdapter(
													CellRemind.this,
													todayData, R.layout.item_remind_today, todayListView);
											todayListView.setAdapter(todayAdapter);
										} else {
											todayAdapter = new TodayRemindAdapter(
													CellRemind.this,
													todayData, R.layout.item_remind_today, todayListView);
											todayListView.setAdapter(todayAdapter);
											todayAdapter.notifyDataSetChanged();
										}
										if (StringUtils2.isNotEmpty(todayData)){
											todayListView.setVisibility(View.VISIBLE);
											NoDataHelper.hideNoDataLayout(CellRemind.this);
											EmptyViewHelper.hideEmptyView(CellRemind.this);
											todayTextView.setText("\u4eca\u5929");
										}else {
											todayListView.setVisibility(View.GONE);
											EmptyViewHelper.hideEmptyView(CellRemind.this);
											NoDataHelper.showNoDataLayout(CellRemind.this);
											// When today has no reminders, the no-data view gets a
											// button that opens the add screen with REQUEST_ADD,
											// so adding a plan triggers a reload.
											NoDataHelper.showNoDataView(CellRemind.this,"\u8bf7\u6dfb\u52a0\u7528\u836f\u8ba1\u5212", "\u6dfb\u52a0\u7528\u836f\u8ba1\u5212\u624d\u4f1a\u81ea\u52a8\u751f\u6210\u7528\u836f\u63d0\u9192", "\u70b9\u51fb\u53bb\u6dfb\u52a0", R.style.greenButtonStyle, R.drawable.common_button_selector,new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent(CellRemind.this,
															CellPharmacyPatientAddOrModify.class);
													intent.putExtra("medicine_code", "");
													CellRemind.this.startActivityForResult(intent, REQUEST_ADD);
												}
											});
											todayListView.setVisibility(View.GONE);
											NoDataHelper.showNoDataLayout(CellRemind.this);
											EmptyViewHelper.hideEmptyView(CellRemind.this);
										}
									} else {
										// On a failed request the list is hidden, the empty view
										// is shown instead of the no-data layout, and the server
										// message is toasted.
										todayListView.setVisibility(View.GONE);
										NoDataHelper.hideNoDataLayout(CellRemind.this);
										EmptyViewHelper.showEmptyView(CellRemind.this);
										PluginBaseActivity.showToast(ResultMessages.getMessage(result));
									}
								}else{//未来
									if (result.getResultCode().isSuccess()) {
										nextDayData = result.getContent();
										if (nextDayAdapter == null) {
											nextDayAdapter = new NextDayRemindAdapter(
													CellRemind.this,
													nextDayData, R.layout.item_remind_nextday);
											nextDayListView
													.setAdapter(nextDayAdapter);
										} else {
											nextDayAdapter = new NextDayRemindAdapter(
													CellRemind.this,
													nextDayData, R.layout.item_remind_nextday);
											nextDayListView
													.setAdapter(nextDayAdapter);
											nextDayAdapter.notifyDataSetChanged();
										}
										if (StringUtils2.isNotEmpty(nextDayData)){
											nextDayListView.setVisibility(View.VISIBLE);
											NoDataHelper.hideNoDataLayout(CellRemind.this);
											EmptyViewHelper.hideEmptyView(CellRemind.this);
											nextDayTextView.setText("\u672a\u6765");
										}else {
											// An empty future list only hides itself and shows the
											// no-data layout, without the add-plan button used for
											// today.
											nextDayListView.setVisibility(View.GONE);
											NoDataHelper.showNoDataLayout(CellRemind.this);
											EmptyViewHelper.hideEmptyView(CellRemind.this);
										}
									} else {
										nextDayListView.setVisibility(View.GONE);
										NoDataHelper.hideNoDataLayout(CellRemind.this);
										EmptyViewHelper.showEmptyView(CellRemind.this);
										PluginBaseActivity.showToast(ResultMessages.getMessage(result));
									}
								}
								// The no-data layout ends up following todayData whatever dayType
								// was loaded. For example, if the future load returns items and
								// hides the layout, this block shows it again unless todayData
								// holds items. A future load that finishes before today's has not
								// set todayData yet, so the layout is shown until today's result
								// arrives.
								if (StringUtils2.isNotEmpty(todayData)) {
									NoDataHelper.hideNoDataLayout(CellRemind.this);
									EmptyViewHelper.hideEmptyView(CellRemind.this);
								} else {
									NoDataHelper.showNoDataLayout(CellRemind.this);
									EmptyViewHelper.hideEmptyView(CellRemind.this);
								}
								// The dialog is dismissed only after the views are updated, on
								// both the success and failure paths.
								loadingDialog.dismiss();
							}
						});
					}
				});
	}

}
