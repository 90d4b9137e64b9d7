package com.belvimex.xy.patient.ui.cell.assist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterBuilder.OnItemClickListener;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.bean.Advice;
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

	@Override
	protected void onCreate(
			android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_care);
		// 标题栏。

		TitleBarHelper.setupTitleWithRight(this, "医生指导", "", null);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.doctor_care_list_id);
		// With PULL_FROM_END only pull-up is enabled, so in this mode only onPullUpToRefresh
		// fires.
		pullToRefreshList.setMode(Mode.PULL_FROM_END);

		// 下拉帮助工具类
		PullRefreshHelper.setupPullRefresh(this, pullToRefreshList);

		// Set a listener to be invoked when the list should be refreshed.
		pullToRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The label is the current time, formatted for the device locale with the date and
				// time abbreviated.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				new RefreshTask().execute();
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

				// Do work to refresh the list here.
				new RefreshTask().execute();
			}
		});

		listView = pullToRefreshList.getRefreshableView();

		items.clear();

		// The list is filled once with 20 identical fixed rows. A refresh never changes items.
		for (int i = 0; i < 20; i++) {

			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_doctor_care);

			List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();
			ImageItem headImageItem = new ImageItem();
			headImageItem.setViewId(R.id.pharmcy_circle_icon);
			headImageItem.setImageResource(R.drawable.diet);
			adapterItems.add(headImageItem);

			TextItem doctorNameItem = new TextItem();
			doctorNameItem.setViewId(R.id.doctor_name);
			doctorNameItem.setText("韩梅梅");
			adapterItems.add(doctorNameItem);

			TextItem careTimeItem = new TextItem();
			careTimeItem.setViewId(R.id.doctor_care_time);
			careTimeItem.setText("2015-12-15 18:30");
			adapterItems.add(careTimeItem);

			TextItem careContentItem = new TextItem();
			careContentItem.setViewId(R.id.doctor_care_content);
			careContentItem
					.setText("对此，中山大学附属第一医院党委书记、内分泌科首席专家林志远主任医师/教授指出，“拥有过硬的临床诊治技能或掌握先进医疗技术，是当一名好大夫的基础，因为只有把患者的病治好了，才会继续有患者来找你；但医生也要在患者中有好的口碑，也就是要善于跟患者沟通，获得患者的信任。”\n"
							+ "据林志远介绍，今年的第五届全国高等医学院校大学生临床技能竞赛总决赛由中山大学承办，竞赛即以“奉学道、尚医德、精医术、展风采”为主题，并在很多涉及患者沟通的比赛环节中设置了人文关怀的分值，占比从5%~10%不等，目的就是要培养医生注重与患者沟通交流。");
			adapterItems.add(careContentItem);
			// 行的内容同时作为详情页的 advice
			Advice advice = new Advice();
			advice.setCreated_name(doctorNameItem.getText());
			advice.setCreated_time(careTimeItem.getText());
			advice.setContent(careContentItem.getText());
			advices.add(advice);

			row.setItems(adapterItems);

			items.add(row);

		}

		AdapterBuilder builder = new AdapterBuilder();
		builder.setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onClick(View target, View root, ViewGroup viewGroup,
							int position) {
						// No extras are passed. The detail screen reads its content from the
						// static CellDoctorCareDetail.advice, so that field has to be set before
						// this start.
						CellDoctorCareDetail.advice = advices.get(position);
						Intent intent = new Intent(CellDoctorCare.this, CellDoctorCareDetail.class);
						startActivity(intent);
					}
				});

		// adapter is always null on a fresh onCreate, so the first branch runs here.
		if (adapter == null) {
			adapter = new SimpleModeAdapter(this, items, builder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 等待后结束刷新的任务。
	 */
	final class RefreshTask extends AsyncTask<Void, Void, String[]> {

		/**
		 * This only waits 3 seconds and returns null. An interrupt just ends the wait early.
		 */
		private String[] fetchData() {
			String[] results = null;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// Do nothing
			}
			return results;
		}

		/**
		 * This runs on the main thread and closes the refresh indicator. The null result is not
		 * used.
		 */
		@Override
		protected void onPostExecute(String[] result) {
			// Mark this task as 'complete'.
			pullToRefreshList.onRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			String[] results = fetchData();
			return results;
		}
	}
}
