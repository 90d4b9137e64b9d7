/*
 * Shows the detail lines of one report in a pull-to-refresh list, titled with the charge_name
 * extra sent by CellHospitalReport. onCreate builds three ReportDetail objects with fixed values
 * and turns each into an AdapterRow with project, result and data TextItems. It gives these rows
 * to a SimpleModeAdapter that has no click listener. The refresh listeners only update the
 * last-updated label and the page counter.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.hospital.bean.ReportDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellReportDetail extends CellXiaojingBase implements View.OnClickListener {
	/**
	 * Page counter, reset to 1 by pull-down and lowered by pull-up with a floor of 1. Nothing in
	 * this class loads by page.
	 */
	int page = 1;
	/**
	 * Read from the launching intent and used as the title. It is null if the extra is absent.
	 */
	private String chargeName;
	LinearLayout hospitalLayout;
	SimpleModeAdapter adapter;
	private PullToRefreshListView reportList;
	/**
	 * Adapter rows, one per entry of details in the same order.
	 */
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	List<ReportDetail> details = new ArrayList<>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}
	
	/**
	 * Shows the dialog only if it is non-null. Both callers here pass null, so nothing is shown.
	 */
	static void showDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Taken before the layout is set, because the title bar set up below needs it.
		chargeName = intent.getStringExtra("charge_name");
		setContentView(R.layout.cell_report_detail);

		hospitalLayout = (LinearLayout) findViewById (R.id.has_hospital_layout);
		reportList = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
		reportList.setBackgroundResource(R.color.patient_background_color);
		// Mode BOTH enables pull-down and pull-up, which reach the two callbacks below.
		reportList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, reportList);

		reportList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Formats the current time as an abbreviated date and time for the refresh label.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down only resets the page to 1, and showDialog(null) shows nothing.
				page = 1;
				showDialog(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Example: page 2 becomes 1, while page 1 stays 1.
				if(page != 1) {
					page--;
				}
				showDialog(null);                   
			}
			
		});

		// The title is the report name passed in, and the right-hand label is empty. Back finishes
		// the activity, and the right button shows a wait dialog with no cancel listener.
		TitleBarHelper.setupTitleWithRight(this, chargeName, "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				CellReportDetail.this.finish();
			}

			@Override
			protected void onClickRight() {
				new LoadingDialog(CellReportDetail.this, getResources().getString(R.string.progress_wait), true, null).show();
			}
		});

		new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		// Three details with identical fixed project, result and data values fill the list.
		details = new ArrayList<>();
		ReportDetail detail1 = new ReportDetail();
		detail1.setReportData("673.00");
		detail1.setReportResult("乙类");
		detail1.setReportProject("激光胶片");
		ReportDetail detail2 = new ReportDetail();
		detail2.setReportData("673.00");
		detail2.setReportResult("乙类");
		detail2.setReportProject("激光胶片");
		ReportDetail detail3 = new ReportDetail();
		detail3.setReportData("673.00");
		detail3.setReportResult("乙类");
		detail3.setReportProject("激光胶片");
		details.add(detail1);
		details.add(detail2);
		details.add(detail3);

		// Cleared before refilling so that rebuilding does not duplicate rows.
		items.clear();
		for (ReportDetail detail : details) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_report_detail_list);
			// This local list shadows the items field, so the row is added through this.items
			// below.
			List<AdapterItem> items = new ArrayList<AdapterItem>();
			// Each row fills three views of item_report_detail_list in the order project, result,
			// data, all at text size 16.
			TextItem project = new TextItem();
			project.setViewId(R.id.tv_detail_project);
			project.setTextSize(16);
			project.setText(detail.getReportProject());
			items.add(project);

			TextItem result = new TextItem();
			result.setViewId(R.id.tv_detail_result);
			result.setTextSize(16);
			result.setText(detail.getReportResult());
			items.add(result);

			TextItem data = new TextItem();
			data.setViewId(R.id.tv_detail_data);
			data.setTextSize(16);
			data.setText(detail.getReportData());
			items.add(data);

			row.setItems(items);
			this.items.add(row);
		}

		// Built once with a default AdapterBuilder, so tapping a row does nothing. If an adapter
		// already exists it is only notified to redraw.
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			adapter = new SimpleModeAdapter(this, items, builder);
			reportList.setAdapter(adapter);
		} else {
			// 更新Adapter
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
