/*
 * Shows diet records as a horizontal strip of date tabs above a pager with one
 * LayDietListRecoreDetail page per date, and keeps the two in step. onResume clears the strip and
 * calls loadDietRecords unless onActivityResult has just stored flag 1. The load callback rebuilds
 * dates, dateTabs and dietDetails on the UI thread, then attaches a fresh DietPagerAdapter. Tab
 * clicks and the more-date picker only call setCurrentItem. The page-change listener then records
 * currentIndex, calls onFinished on the page, recolors the tabs and scrolls the strip so the
 * selected tab is centered.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.CommonUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.DateBean;
import com.belvimex.xy.patient.engine.life.callbacks.DateCallback;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 更新的饮食记录列表界面
 */
public class CellDietRecordListNew extends CellXiaojingBase implements
		OnClickListener {

	/**
	 * Set from the "flag" extra of a result with request code 1. Because onActivityResult runs
	 * before onResume, a value of 1 skips exactly one reload and is then reset to 0.
	 */
	private int returnFlag; // 返回时不重新加载的标记

	// 上方日历。
	@ViewInject(R.id.time_line_parent)
	HorizontalScrollView timeLineScroll;
	@ViewInject(R.id.ll_time_line)
	LinearLayout timeLineLayout;
	@ViewInject(R.id.more_date)
	private TextView moreDateView; // 更多日期
	@ViewInject(R.id.mViewPager)
	InnerViewPager dietPager; // 左右翻饮食记录
	// 在主线程中设置的饮食记录日历日期。
	List<String> dates = new ArrayList<String>();
	/**
	 * One page view per entry of dates, in the same order. The list is built once per load and
	 * reused by the adapter, so a page keeps its content while it is off screen.
	 */
	List<LayDietListRecoreDetail> dietDetails = new ArrayList<LayDietListRecoreDetail>();
	LayDietListRecoreDetail dietDetail;
	List<TextView> dateTabs = new ArrayList<TextView>();
	/**
	 * Index of the page shown now; the more-date picker opens on dates.get(currentIndex).
	 */
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_diet_record_list_new);
		x.view().inject(this);
		moreDateView.setOnClickListener(this);
		// 重试时重新加载。
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadDietRecords();
				// 设置加载中。
				EmptyViewHelper.showLoadingView(CellDietRecordListNew.this);
			}
		});
		// 标题栏，添加点击跳转添加饮食记录界面。
		TitleBarHelper.setupTitle(this, "饮食记录", R.drawable.add_diet_record,
				new TitleBar.TitleBarClickListener() {
					@Override
					protected void onClickBack(Activity activity) {
						// 退出界面。
						finish();
					}

					@Override
					protected void onClickRight() {
						// 跳转添加饮食记录界面。
						Intent intent = new Intent();
						String url = "https://api.patient-app.example/xy/index.php" + "?m=app&app=app&c=life&a=getfirstlevelmenu";
						intent.putExtra("url", url);
						intent.setClass(CellDietRecordListNew.this, CellAddDiet.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 有返回标记时，不加载。
		if (returnFlag == 1) {
			// Consuming the flag means only this one resume skips loading. Otherwise the strip is
			// emptied first, because the load callback only adds tab views to timeLineLayout and
			// never removes old ones.
			returnFlag = 0;
		} else {
			// 清空历史记录
			timeLineLayout.removeAllViews();
			// 加载饮食记录。
			loadDietRecords();
		}
	}

	/**
	 * 加载饮食记录信息。
	 */
	final void loadDietRecords() {
		// The dialog stays up until the callback has built the views, or until the empty or
		// failure branch dismisses it.
		final LoadingDialog dlg = new LoadingDialog(this, getResources()
				.getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		dlg.show();
		// All handling is posted with runOnUiThread, so the shared lists and the views are only
		// changed on the main thread.
		LifeManager.getInstance().enqueueDataK(
				new DateCallback() {
					@Override
					public void onDateLoaded(
							final RequestContentResult<DateBean> result) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									// 获取饮食记录成功
									// 将之前的清空。
									dates.clear();
									dateTabs.clear();
									// 日历显示。多久记过饮食，则显示多久时间。
									dates.addAll(result.getContent().getDate());
									// 加载日历数据。自定义的TextView。
									for (int i = 0; i < dates.size(); i++) {
										// 将显示的文本初始化。格式去掉-，多加个.
										TextView dateTab = new TextView(
												CellDietRecordListNew.this);
										// Each date is split on "-" and needs at least three
										// parts: the second is the month and the third the day. A
										// leading zero is dropped from the month only, so month 03
										// with day 05 shows as "3.05".
										String[] strToDate = dates.get(i).split("-");
										String month = strToDate[1];
										String day = strToDate[2];
										if (month.substring(0, 1).equals("0")) {
											month = month.substring(1, 2);
										}
										dateTab.setText(month + "." + day);
										// 设置控件属性
										dateTab.setGravity(Gravity.CENTER);
										dateTab.setTextSize(16f);
										// 设置类型
										dateTab.setBackgroundColor(getResources().getColor(R.color.patient_background_color));
										dateTab.setTextColor(getResources().getColor(R.color.text_shadow_black_color));
										LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
										
										// Every tab except the last gets a 21dp right margin. With
										// three dates, tabs 0 and 1 get it and tab 2 gets none; a
										// single date still gets it because i == 0.
										if (i == 0
												|| i != dates.size() - 1) {
											tabParams.setMargins(0,0,CommonUtil.dipToPx(CellDietRecordListNew.this, 21),0);
											dateTab.setLayoutParams(tabParams);
										}else{
											tabParams.setMargins(0,0,0,0);
											dateTab.setLayoutParams(tabParams);
										}
										// The tag carries the index so the click handler can turn
										// the pager to that page; onPageSelected then does the
										// highlighting and scrolling.
										dateTab.setTag(i);// 记录序列。
										dateTab.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View clickV) {
												dietPager.setCurrentItem((Integer)clickV.getTag());
											}
										});
										// 主动计算大小，适应第一个日期在屏幕中间显示。
										int w = MeasureSpec.makeMeasureSpec(0,
												MeasureSpec.UNSPECIFIED);
										int h = MeasureSpec.makeMeasureSpec(0,
												MeasureSpec.UNSPECIFIED);
										// Measuring with UNSPECIFIED specs gives
										// getMeasuredWidth() a value before layout, which the
										// padding below needs.
										dateTab.measure(w, h);
										dateTabs.add(dateTab);
										timeLineLayout.addView(dateTab);
									}
								
									if (dateTabs.isEmpty()) {
										dlg.dismiss();
										EmptyViewHelper
												.showEmptyView(CellDietRecordListNew.this);
										return;
									}
									// At least one date is present here, so get(0) is safe.
									dateTabs.get(0).setTextColor(getResources().getColor(
											R.color.black_text_color));
									// Left padding centers the first tab and right padding centers
									// the last, so any tab can be scrolled to the middle. Example:
									// a 1080px screen and a 60px first tab give a left padding of
									// 540 - 30 = 510.
									timeLineLayout.setPadding(getApplicationContext()
											.getResources()
											.getDisplayMetrics().widthPixels
											/ 2
											- dateTabs.get(0)
													.getMeasuredWidth()
											/ 2, 0, getApplicationContext()
											.getResources()
											.getDisplayMetrics().widthPixels
											/ 2
											- dateTabs.get(dateTabs.size() - 1)
													.getMeasuredWidth() / 2, 0);
									currentIndex = 0;

									// 每个日期一个饮食记录界面。
									// 加载完成
									dietDetails.clear();
									// Only the first page gets onFinished here, because it is
									// shown without a page-selected event; the other pages get it
									// in the listener when they are selected.
									for (int i = 0; i < dates.size(); i++) {
										dietDetail = new LayDietListRecoreDetail(
												CellDietRecordListNew.this,
												dates.get(i));
										dietDetails.add(dietDetail);
										if (i == 0) {
											dietDetails.get(i).onFinished();
										}
									}
									dlg.dismiss();
									DietPagerAdapter dpa = new DietPagerAdapter();
									// Keeps one page on each side of the current one attached.
									dietPager.setOffscreenPageLimit(1);
									// 错位
									dietPager
											.setPageMargin(CommonUtil.dipToPx(CellDietRecordListNew.this, -30));
									dietPager.setAdapter(dpa);
									dietPager
											.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
												@Override
												public void onPageScrollStateChanged(
														int arg0) {
												}

												@Override
												public void onPageScrolled(
														int arg0, float arg1,
														int arg2) {
												}

												@Override
												public void onPageSelected(
														int arg0) {
													// 记录当前显示的页码
													currentIndex = arg0;
													// onFinished runs on every selection, including
													// pages that were already visited.
													dietDetails.get(arg0)
															.onFinished();
													// 日历栏滑动
													for (int i = 0; i < dateTabs
															.size(); i++) {
														dateTabs.get(i)
																.setBackgroundColor(getResources().getColor(R.color.patient_background_color));
														dateTabs.get(i).setTextColor(getResources().getColor(R.color.text_shadow_black_color));
														dateTabs.get(i).setGravity(Gravity.CENTER);
														dateTabs.get(i).setTextSize(16f);
													}
													// The loop above has reset every tab to the default
													// look, so only the selected tab ends up with the
													// dark text color.
													dateTabs.get(arg0).setTextColor(getResources().getColor(
															R.color.black_text_color));
													View selectedTab = dateTabs.get(arg0);
													int screenW = getResources()
															.getDisplayMetrics().widthPixels;
													// This scroll position puts the tab's center at the
													// screen center; getLeft already includes the
													// strip's left padding. Example: left 700, width 60
													// and screen 1080 give 700 + 30 - 540 = 190.
													int offsetX = selectedTab
															.getLeft()
															+ selectedTab
																	.getMeasuredWidth()
															/ 2 - screenW / 2;
													timeLineScroll
															.smoothScrollTo(
																	offsetX, 0);
												}
											});
									// After each load the pager starts on the first date, which
									// matches currentIndex = 0.
									dietPager.setCurrentItem(0);
								} else {
									// 获取失败。
									EmptyViewHelper
											.showEmptyView(CellDietRecordListNew.this);
									// 加载动画结束。
									if (dlg != null && dlg.isShowing()) {
										dlg.dismiss();
									}
									// The toast text comes from the failed result. The empty
									// view's retry button calls loadDietRecords again.
									PluginBaseActivity.showToast(ResultMessages
											.getMessage(result));
								}
							}
						});

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:// 返回时记录标记
			// Only request code 1 is handled. Its "flag" extra defaults to 0, which lets the next
			// onResume reload.
			returnFlag = data.getIntExtra("flag", 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Serves the prebuilt views in dietDetails as pages. Each view is its own page key, so
	 * isViewFromObject is an identity check. destroyItem only detaches the view, which stays in
	 * dietDetails for reuse.
	 */
	final class DietPagerAdapter extends PagerAdapter {

		// 饮食记录页面数。与历史记录时间数相同。
		@Override
		public int getCount() {
			return dietDetails.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((InnerViewPager) container).addView(dietDetails.get(position), 0);
			return dietDetails.get(position);
		}

		@Override
		public void destroyItem(View view, int arg1, Object arg2) {
			((InnerViewPager) view).removeView(dietDetails.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to restore.
			return null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more_date:// 更多日期。
			
			// The picker opens on the date of the page shown now.
			String currentDate = dates.get(currentIndex);
			// 选择时间。
			new BirthdayPickerDialog(this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {
				// 选择时间完成。
				@Override
				public void onBirthdayPicked(String dateOfBirth) {
					if (dateOfBirth != null) {
						// 查询选择时间是否有记录，有的话就跳转，没有跳转不了。
						for (int i = 0; i < dates.size(); i++) {
							// A picked date matches only when its string equals a loaded date
							// exactly, format included. A match turns the pager, and the listener
							// then moves the strip; with no match the toast below is shown.
							if (dateOfBirth.equals(dates.get(i))) {
								dietPager.setCurrentItem(i);
								return;
							}
						}
						PluginBaseActivity.showToast("对不起，查询当日没有饮食记录！");
					}
				}
			}, currentDate).show();
			break;
		default:
			break;
		}
	}
}
