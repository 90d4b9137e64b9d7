/*
 * Shows one event's details on three swipeable pages (event, medicine, manufacturer), loading the
 * event by the "eventId" intent extra and binding the result to all three page views at once.
 * Tapping a tab row moves the pager, and the pager's page-change listener then restyles the tabs,
 * so both paths share one highlight routine. The title bar's right button is rebuilt after each
 * load from the event's status. Only an unenrolled, unfinished event gets the "报名" button, which
 * opens a confirm dialog, sends the enrollment, reloads the details and sets result code 1 for the
 * launching activity.
 */
package com.belvimex.xy.patient.ui.cell.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.EventTasks;
import com.belvimex.xy.patient.engine.events.callback.EventResultListener;
import com.belvimex.xy.patient.engine.events.callback.EventStringResultListener;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;
import com.belvimex.xy.patient.ui.cell.event.view.ViewEventCompany;
import com.belvimex.xy.patient.ui.cell.event.view.ViewEventDetail;
import com.belvimex.xy.patient.ui.cell.event.view.ViewEventProduct;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_events_detail)
public class CellEventDetail extends CellXiaojingBase {

	@ViewInject(R.id.has_data_layout)
	private View hasDataLayout;

	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;

	// 切换的三个按钮视图
	@ViewInject(R.id.tv_event)
	TextView eventTab;

	@ViewInject(R.id.tv_product)
	TextView productTab;

	@ViewInject(R.id.tv_company)
	TextView companyTab;

	@ViewInject(R.id.iv_event)
	ImageView eventIcon;

	@ViewInject(R.id.iv_product)
	ImageView productIcon;

	@ViewInject(R.id.iv_company)
	ImageView companyIcon;

	// 当前所在页面
	int currentPage;

	// 已经报名或审核状态
	@ViewInject(R.id.tvlabel)
	private TextView statusLabel;

	/**
	 * 要展示的事件
	 */
	PwEyEvents event;

	/**
	 * 事件的ID
	 */
	private int eventId;

	/**
	 * 页面视图
	 */
	private LayoutInflater inflater;
	/**
	 * The three page views are built in onCreate and added to pageViews in this order, which must
	 * match the pageEvent, pageProduct and pageCompany indices.
	 */
	private ViewEventDetail eventView;
	private ViewEventProduct productView;
	private ViewEventCompany companyView;

	/**
	 * These indices are positions in pageViews and are used both by the tab clicks and by
	 * onPageSelected to pick the tab to highlight.
	 */
	private final int pageEvent = 0;
	private final int pageProduct = 1;
	private final int pageCompany = 2;

	/**
	 * 所有要分页显示的视图
	 */
	private List<View> pageViews = new ArrayList<View>();

	// viewpager的页面适配器
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		// Pages are fixed view instances kept in pageViews, so the view added in instantiateItem
		// is removed here and reused, not rebuilt.
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the item key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	};

	/**
	 * Stays 0 until an enrollment succeeds, then 1 is passed to setResult.
	 */
	private int resultCode;
	/**
	 * Kept in a field so the confirm and cancel callbacks, created inside the dialog setup, can
	 * dismiss the same dialog.
	 */
	private ConfirmDialog enrollDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Field injection must run before any injected view is touched below.
		x.view().inject(this);

		currentPage = pageEvent;

		// Defaults to 0 when the extra is missing and is passed unchanged to both the detail fetch
		// and the enrollment call.
		eventId = getIntent().getIntExtra("eventId", 0);

		// The right button starts with empty text until the loaded status decides whether
		// enrolling is offered.
		showActionButton("");

		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadEventDetail();
			}
		});

		// 加载三个子页
		inflater = LayoutInflater.from(this);
		eventView = new ViewEventDetail(this);
		productView = new ViewEventProduct(this, new ViewEventProduct.OnSaleClickListener() {

			@Override
			public void onSaleClick() {
				// 在售地点
				if (event != null) {
					// Opens the store list for this event's medicine; that activity reads exactly
					// these two extras.
					Intent intent = new Intent(CellEventDetail.this, CellEventMedicList.class);
					intent.putExtra("medicineId", event.getMedicine_id());
					intent.putExtra("medicineName", event.getMedicine().getName());
					startActivity(intent);
				}
			}
		});
		companyView = new ViewEventCompany(this);

		pageViews.add(eventView);
		pageViews.add(productView);
		pageViews.add(companyView);
		viewPager.setCurrentItem(currentPage);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int page, float arg1, int arg2) {

			}

			public void onPageSelected(int page) {
				// Reselecting the current page is ignored. For example, tapping the product row
				// calls setCurrentItem(1), onPageSelected(1) resets all three tabs to black, then
				// shows the product icon and colors its text green.
				if (currentPage != page) {
					currentPage = page;

					eventIcon.setVisibility(View.GONE);
					eventTab.setTextColor(getResources().getColor(R.color.black_text_color));
					productIcon.setVisibility(View.GONE);
					productTab.setTextColor(getResources().getColor(R.color.black_text_color));
					companyIcon.setVisibility(View.GONE);
					companyTab.setTextColor(getResources().getColor(R.color.black_text_color));

					if (page == pageEvent) {
						eventIcon.setVisibility(View.VISIBLE);
						eventTab.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
					} else if (page == pageProduct) {
						productIcon.setVisibility(View.VISIBLE);
						productTab.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
					} else if (page == pageCompany) {
						companyIcon.setVisibility(View.VISIBLE);
						companyTab.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
					}
				}
			}
		});

		// 加载详情数据
		loadEventDetail();

	}

	/**
	 * 加载详情
	 */
	final void loadEventDetail() {
		// Built fresh on every load, including retries and the reload after enrollment; it is
		// dismissed at the end of the result handler in both branches.
		final LoadingDialog progressDialog = new LoadingDialog(this,
				this.getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		progressDialog.show();
		EventTasks.getInstance().fetchEventDetail(eventId, new EventResultListener() {

			@Override
			public void onResult(final RequestContentResult<PwEyEvents> result) {
				// Results are applied inside runOnUiThread so view updates run on the UI thread
				// whichever thread delivers the callback.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							event = result.getContent();
							eventView.bindEvent(event);
							productView.bindMedicine(event.getMedicine());
							companyView.bindFactory(event.getMedicine_factory());
							// An "end" status hides both the label and the button. Otherwise
							// is_enrolled "0" shows the pending-review label, "1" shows nothing,
							// "2" shows the rejected label, and any other value shows the "报名"
							// button.
							if (event.getPat_event_statu().equals("end")) {
								showActionButton("");
								statusLabel.setVisibility(View.GONE);
							} else {
								if (event.getIs_enrolled().equals("0")) {
									showActionButton("");
									statusLabel.setVisibility(View.VISIBLE);
									statusLabel.setText("待审核");
								} else if (event.getIs_enrolled().equals("1")) {
									showActionButton("");
									statusLabel.setVisibility(View.GONE);
								} else if (event.getIs_enrolled().equals("2")) {
									showActionButton("");
									statusLabel.setVisibility(View.VISIBLE);
									statusLabel.setText("审核未通过");
								} else {
									showActionButton("报名");
									statusLabel.setVisibility(View.GONE);
								}
							}
							EmptyViewHelper.hideEmptyView(CellEventDetail.this);
							hasDataLayout.setVisibility(View.VISIBLE);
						} else {
							// 获取最新事件详情失败
							if (event == null) {
								EmptyViewHelper.showEmptyView(CellEventDetail.this);
								hasDataLayout.setVisibility(View.GONE);
							} else {
								EmptyViewHelper.hideEmptyView(CellEventDetail.this);
							}
							String errorMessage = ResultMessages.getMessage(result);
							PluginBaseActivity.showToast(errorMessage);
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 设置标题栏及右侧按钮文字
	 */
	private void showActionButton(final String text) {
		// Each call rebuilds the title bar with a listener capturing text, so the right button
		// only acts when it was built with "报名".
		TitleBarHelper.setupTitleWithRight(this, "活动详情", text, new TitleBar.TitleBarClickListener() {

			@Override
			protected void onClickBack(Activity activity) {
				activity.finish();
			}

			@Override
			protected void onClickRight() {
				if (text.equals("报名")) {
					enrollDialog = null;
					enrollDialog = new ConfirmDialog(CellEventDetail.this, "确定报名参加此活动吗？", "", "确定", "取消");
					enrollDialog.setCancelable(true);
					enrollDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

						@Override
						public void onConfirm() {
							enrollDialog.dismiss();

							// Not cancelable and without a cancel listener, so the user waits for
							// the enrollment response.
							final LoadingDialog progressDialog = new LoadingDialog(CellEventDetail.this,
									CellEventDetail.this.getResources().getString(R.string.progress_wait), false,
									null);
							progressDialog.show();
							EventTasks.getInstance().fetchEvent(eventId, new EventStringResultListener() {

								@Override
								public void onResult(final RequestContentResult<String> result) {
									runOnUiThread(new Runnable() {
										public void run() {

											if (result.getResultCode().isSuccess()) {
												String str = result.getContent();
												// A content of "0" picks the awaiting-review toast;
												// any other successful content picks the plain
												// success toast.
												if (str.equals("0")) {
													PluginBaseActivity.showToast("报名成功，等待审核");
												} else {
													PluginBaseActivity.showToast("报名成功");
												}

												resultCode = 1;
												// Reloading refreshes the status label and removes
												// the enroll button; setResult lets the caller see
												// code 1 once this activity finishes.
												loadEventDetail();
												CellEventDetail.this.setResult(resultCode);
											} else {
												// 报名失败
												String errorMessage = ResultMessages.getMessage(result);
												PluginBaseActivity.showToast(errorMessage);
											}

											progressDialog.dismiss();
										}
									});
								}
							});
						}

						@Override
						public void onCancel() {
							enrollDialog.dismiss();
						}
					});
					enrollDialog.show();

				}
			}
		});
	}

	/**
	 * Each tab row only moves the pager; the tab styling is left to onPageSelected.
	 */
	@Event({ R.id.rl_event, R.id.rl_product, R.id.rl_company })
	private void submit(View v) {
		switch (v.getId()) {
			case R.id.rl_event:
				viewPager.setCurrentItem(pageEvent);
				break;
			case R.id.rl_product:
				viewPager.setCurrentItem(pageProduct);
				break;
			case R.id.rl_company:
				viewPager.setCurrentItem(pageCompany);
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = event.getKeyCode();
		return super.onKeyDown(keyCode, event);
	}

}
