/*
 * Shows the doctor's advice in a pull-to-refresh list that is loaded page by page. loadAdvices
 * requests nextPage and, on the UI thread, replaces advices for page 1 or appends to it for later
 * pages. It then shows or hides the no-data layout and calls showAdvices, which rebuilds the rows
 * in items. Tapping a row hands that Advice to CellDoctorCareDetail through its static field
 * before starting the screen.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterBuilder.OnItemClickListener;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.Advice;
import com.belvimex.xy.patient.engine.life.callbacks.AdviceListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生指导界面
 */
public class CellDoctorCare extends CellXiaojingBase {

	PullToRefreshListView pullToRefreshList;
	ListView listView;
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	List<Advice> advices = new ArrayList<Advice>();
	SimpleModeAdapter adapter;
	/**
	 * Page to request next. It starts at 1, is reset to 1 by pull-down, and advances only after a
	 * page returns items.
	 */
	int nextPage = 1;

	@Override
	protected void onCreate(
			android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_care);
		// 标题栏。

		TitleBarHelper.setupTitleWithRight(this, "医生指导", "", null);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.doctor_care_list_id);
		// This mode enables pulling from the end, which appends the next page; onPullDownToRefresh
		// restarts at page 1 only when pulling from the start is possible.
		pullToRefreshList.setMode(Mode.PULL_FROM_END);

		// 下拉帮助工具类
		PullRefreshHelper.setupPullRefresh(this, pullToRefreshList);

		// Set a listener to be invoked when the list should be refreshed.
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 重新加载
				nextPage = 1;
				loadAdvices();
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 重新加载
				loadAdvices();
			}
		});

		listView = pullToRefreshList.getRefreshableView();
		// The first load runs with nextPage 1, so it replaces the list.
		loadAdvices();
	}

	/** 每条医生指导一行 */
	void showAdvices() {
		// The same items list is cleared and refilled on each call, so after the first call the
		// existing adapter sees the new rows through notifyDataSetChanged.
		items.clear();

		for (Advice advice : advices) {

			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_doctor_care);

			List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
			ImageItem headImageItem = new ImageItem();
			headImageItem.setViewId(R.id.pharmcy_circle_icon);
			headImageItem.setImageResource(R.drawable.diet);
			adapterItems.add(headImageItem);

			TextItem doctorNameItem = new TextItem();
			doctorNameItem.setViewId(R.id.doctor_name);
			doctorNameItem.setText(advice.getCreated_name());
			adapterItems.add(doctorNameItem);

			TextItem careTimeItem = new TextItem();
			careTimeItem.setViewId(R.id.doctor_care_time);
			careTimeItem.setText(advice.getCreated_time());
			adapterItems.add(careTimeItem);

			TextItem careContentItem = new TextItem();
			careContentItem.setViewId(R.id.doctor_care_content);
			careContentItem.setText(advice.getContent());
			adapterItems.add(careContentItem);

			row.setItems(adapterItems);

			items.add(row);

		}

		AdapterBuilder builder = new AdapterBuilder();
		builder.setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onClick(View target, View root, ViewGroup viewGroup,
							int position) {
						// Rows are built in the order of advices, so position picks the matching
						// Advice. advices is read at click time, so it reflects the latest load.
						// The detail screen reads this static field in onCreate, so it must be set
						// before startActivity.
						CellDoctorCareDetail.advice = advices.get(position);
						Intent intent = new Intent(CellDoctorCare.this, CellDoctorCareDetail.class);
						startActivity(intent);
					}
				});

		// 第一次加载时建适配器，之后只刷新
		if (adapter == null) {
			adapter = new SimpleModeAdapter(this, items, builder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/** 加载服务器为用户保存的医生指导 */
	void loadAdvices() {
		// The page is captured so the callback knows whether it answered page 1, even if nextPage
		// changes in the meantime.
		final int page = nextPage;
		LifeManager.enqueueListPage(page, 3, new AdviceListCallback() {

			@Override
			public void onAdvicesLoaded(final RequestContentResult<List<Advice>> result) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Ends the refresh animation first so a failed request does not leave the
						// list spinning; on failure, advices and nextPage stay as they were.
						pullToRefreshList.onRefreshComplete();
						if (!result.getResultCode().isSuccess()) {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							return;
						}
						// Falls back to an empty list when the content check fails, so the code
						// below never has to handle a missing list.
						List<Advice> loaded = StringUtils2.isNotEmpty(result.getContent()) ? result.getContent() : new ArrayList<Advice>();
						if (page == 1) {
							advices = new ArrayList<Advice>(loaded);
						} else {
							advices.addAll(loaded);
						}
						// An empty page leaves nextPage unchanged, so the next pull asks for the
						// same page again. Example: with nextPage 2, three returned items move it
						// to 3, while none keep it at 2.
						if (!loaded.isEmpty()) {
							nextPage = page + 1;
						}
						if (advices.isEmpty()) {
							NoDataHelper.showNoDataLayout(CellDoctorCare.this);
						} else {
							NoDataHelper.hideNoDataLayout(CellDoctorCare.this);
						}
						showAdvices();
					}
				});
			}
		});
	}
}
