/*
 * Shows the doctors who can interpret a report, lets the user jump through the list by initial
 * letter, and opens the interpretation screen for the chosen doctor. loadDoctors does the work: it
 * shows a loading dialog, fetches the summary list through DocManager, and on the UI thread stores
 * the result in reports, wires the side bar and builds the adapter. The list is reloaded on every
 * onResume, and again when the search screen opened from the title bar returns RESULT_OK. adapter
 * stays null until a load returns a non-empty list.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.sidebar.SideBar;
import com.belvimex.xy.common.engine.doctor.bean.ReportReaddoctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReaddoctorListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.ReportReadDoctorAdapter;

import java.util.List;

/**
 * 类描述：选择解读医生
 */
public class CellReportReadDoctor extends CellXiaojingBase {

	ListView listView;
	/**
	 * Holds the last successful result, possibly empty; a clicked row's position indexes straight
	 * into it because the adapter is built from this same list.
	 */
	List<ReportReaddoctor> reports;
	TextView hintView;
	private SideBar sideBar;
	/**
	 * Null until a load returns rows, which is why the side bar listener checks it before asking
	 * for a section position.
	 */
	ReportReadDoctorAdapter adapter;
	private final int defaultCode = 1;

	private DoublePairUtil.ValuePair valuePair = new DoublePairUtil.ValuePair();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_reportread_doctor);
		// Starts in the no-data state before anything is fetched; loadDoctors hides it again once
		// rows arrive.
		NoDataHelper.showDefaultNoData(this, null, null, null);
		listView = (ListView) findViewById(R.id.doctor_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Forwards the clicked doctor's uid and its item, project and goods codes to
				// CellReportRead.
				Intent intent = new Intent(CellReportReadDoctor.this,
						CellReportRead.class);
				intent.putExtra("doctorId", reports.get(position).getUid());
				intent.putExtra("report_read_code", reports.get(position)
						.getItem_code());
				intent.putExtra("pro_code", reports.get(position).getPro_code());
				intent.putExtra("goods_code", reports.get(position)
						.getGoods_code());
				startActivity(intent);
			}
		});

		TitleBarHelper.setupTitle(CellReportReadDoctor.this,
				"选择医生",
				R.drawable.addpatientimg, new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity activity) {
						finish();
					}

					@Override
					protected void onClickRight() {
						Intent intent = new Intent(CellReportReadDoctor.this,
								CellDoctorSearchNum.class);
						intent.putExtra("dep_code", "");
						// Request code 2 is the one onActivityResult checks before reloading.
						startActivityForResult(intent, 2);

					}
				});
		
		loadDoctors();
	}

	private void loadDoctors() {
		// A new dialog is shown for each load and dismissed at the end of the callback on both
		// success and failure; cancelling it goes through a FinishOnCancelListener bound to this
		// activity.
		final LoadingDialog dialog = new LoadingDialog(CellReportReadDoctor.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		dialog.show();

		valuePair = DoublePairUtil.ValuePair
				.create(0.0, 0.0);
		DocManager.getInstance().fetchDocSummary(
				new ReportReaddoctorListCallback() {

					@Override
					public void onResult(
							final RequestContentResult<List<ReportReaddoctor>> result) {
						// The callback may arrive off the main thread, so every view change is
						// posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									reports = result.getContent();
									hintView = (TextView) findViewById(R.id.centerHintTv);
									sideBar = (SideBar) findViewById(R.id.sidebar);
									sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
										@Override
										public void onLetterChanged(String s) {
											if (s != null) {
												hintView.setVisibility(View.VISIBLE);
												hintView.setText(s);
												if ("#".equals(s)) {
													listView.setSelection(0);
												} else {
													char[] chars = s.toCharArray();
													// Turns the letter into a zero-based section index
													// by subtracting 65, the char code of 'A': for "C",
													// 67 - 65 = 2. "#" is handled above by jumping to
													// the first row.
													int pos = (int) chars[0];
													if (adapter != null) {
														int position = adapter
																.getPositionForSection(pos - 65);
														listView.setSelection(position);
													}
												}
											}
										}

										@Override
										public void onLetterReleased(String s) {
											hintView.setVisibility(View.GONE);
											hintView.setText(s);
										}
									});
									// When isNotEmpty reports no items, the list is hidden and the
									// no-data layout shown; otherwise a fresh adapter is built
									// over the new list on each load.
									if (!StringUtils2.isNotEmpty(reports)) {
										listView.setVisibility(View.GONE);
										NoDataHelper.showNoDataLayout(CellReportReadDoctor.this);
										EmptyViewHelper.hideLoadingView(CellReportReadDoctor.this);
									} else {
										listView.setVisibility(View.VISIBLE);
										NoDataHelper.hideNoDataLayout(CellReportReadDoctor.this);
										EmptyViewHelper.hideLoadingView(CellReportReadDoctor.this);
										adapter = new ReportReadDoctorAdapter(
												CellReportReadDoctor.this, reports,
												R.layout.doctor_report_read_list_item);
										listView.setAdapter(adapter);
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages
											.getMessage(result));
								}
								dialog.dismiss();
							}
						});
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// A cancelled search leaves this path untouched; only RESULT_OK for request 2 triggers
			// a reload here.
			if (resultCode == Activity.RESULT_OK) {
				loadDoctors();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs right after onCreate and on every return to the foreground, so the list is fetched
		// again each time the activity resumes.
		super.onResume();
		loadDoctors();
	}
}
