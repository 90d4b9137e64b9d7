/*
 * Shows a pull-to-refresh list of examination reports, one row per report with its name and date,
 * and opens CellReportDetail for the tapped report. onCreate builds three Report objects with
 * fixed values and turns each into an AdapterRow holding two TextItems. It hands those rows to a
 * SimpleModeAdapter, keeping reports and items index-aligned so that a click position can look up
 * its Report. The refresh listeners update the last-updated label and the page counter, then end
 * the refresh at once without loading anything.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvimex.xy.patient.ui.cell.hospital.bean.Report;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellHospitalReport extends CellXiaojingBase implements View.OnClickListener {
	/**
	 * Page counter for the list. It starts at 1, is reset to 1 by pull-down and is lowered by
	 * pull-up, but never below 1.
	 */
	int page = 1;
	LinearLayout hospitalLayout;
	SimpleModeAdapter adapter;
	private PullToRefreshListView reportList;
	/**
	 * Rows given to the adapter, one per entry of reports and in the same order, so row i
	 * corresponds to reports.get(i).
	 */
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	List<Report> reports = new ArrayList<>();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}
	
	/**
	 * Shows the dialog only when it is non-null. Every call in this class passes null, so no
	 * dialog appears.
	 */
	static void showDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_hospitalreport);

		hospitalLayout = (LinearLayout) findViewById (R.id.has_hospital_layout);
		reportList = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
		reportList.setBackgroundResource(R.color.patient_background_color);
		// Mode BOTH enables the pull-down and pull-up gestures, which reach the two callbacks of
		// the OnRefreshListener2 set below.
		reportList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, reportList);

		reportList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Formats the current time as an abbreviated date plus time for the "last updated"
				// label.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				showDialog(null);
				// Ends the refresh animation immediately, because nothing is fetched
				// asynchronously in this handler.
				refreshView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Pull-up steps the page back by one with a floor of 1: page 3 becomes 2, while
				// page 1 stays 1.
				if(page != 1) {
					page--;
				}
				showDialog(null);                   
				refreshView.onRefreshComplete();
			}
			
		});

		// Sets a fixed title and an empty right-hand label. Back finishes the activity, and the
		// right button shows a wait dialog with no cancel listener.
		TitleBarHelper.setupTitleWithRight(this, "检查报告", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				CellHospitalReport.this.finish();
			}

			@Override
			protected void onClickRight() {
				new LoadingDialog(CellHospitalReport.this, getResources().getString(R.string.progress_wait), true, null).show();
			}
		});

		new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		// Fills the list with three reports that share the same fixed name and date.
		reports = new ArrayList<>();
		Report report1 = new Report();
		report1.setRepotrt_date("2016年8月22日");
		report1.setReport_name("血常规");
		Report report2 = new Report();
		report2.setRepotrt_date("2016年8月22日");
		report2.setReport_name("血常规");
		Report report3 = new Report();
		report3.setRepotrt_date("2016年8月22日");
		report3.setReport_name("血常规");
		reports.add(report1);
		reports.add(report2);
		reports.add(report3);

		// Clearing first means that rebuilding does not append duplicate rows after the existing
		// ones.
		items.clear();
		for (Report report : reports) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_hospital_report_list);
			// This local list shadows the items field, which is why the finished row is added
			// through this.items below.
			List<AdapterItem> items = new ArrayList<AdapterItem>();
			TextItem name = new TextItem();
			name.setViewId(R.id.tv_hospital_report_name);
			name.setTextSize(16);
			name.setText(report.getReport_name());
			items.add(name);

			TextItem date = new TextItem();
			date.setViewId(R.id.tv_hospital_report_date);
			date.setTextSize(16);
			date.setText(report.getRepotrt_date());
			items.add(date);

			row.setItems(items);
			this.items.add(row);
		}

		// On first use the adapter is built over items and attached to the list; if one already
		// exists it is only notified so it redraws the current rows.
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View itemView, View view, ViewGroup parent, int position) {
					Intent intent = new Intent(CellHospitalReport.this, CellReportDetail.class);
					// Passes the tapped report's name as charge_name, which CellReportDetail reads
					// and shows as its title. The position is used directly as an index into
					// reports.
					intent.putExtra("charge_name", reports.get(position).getReport_name());
					startActivity(intent);
				}
			});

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
