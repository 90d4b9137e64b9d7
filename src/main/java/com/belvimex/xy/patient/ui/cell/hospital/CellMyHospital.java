/*
 * Lists the user's hospitals page by page in a pull-to-refresh list and opens CellHospital for the
 * tapped entry. loadHospitals requests the current page from PatientTasks and, on the UI thread,
 * passes the result and the shared hospitals list to ListRefreshHelper. That helper's callbacks
 * either roll back the page counter or show the list and refresh the adapter. Pull-down clears the
 * list and fetches page 1, and pull-up fetches the next page. Returning from CellHospital reloads
 * page 1 with a dialog, and onResume may refetch the current page.
 */
package com.belvimex.xy.patient.ui.cell.hospital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.task.PatientTasks;
import com.belvimex.xy.patient.ui.cell.hospital.a.HospitalAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医院
 */

public class CellMyHospital extends CellXiaojingBase implements View.OnClickListener {
	/**
	 * Page to request next. It is raised before a pull-up load, rolled back when no new data
	 * arrives or the request fails, and reset to 1 by the reload paths.
	 */
	int page = 1;
	LinearLayout hospitalLayout;
	HospitalAdapter adapter;
	/**
	 * Backing list shown by the adapter. The item-click handler indexes into it, and each result
	 * is handed to ListRefreshHelper together with it.
	 */
	List<MyHospital> hospitals = new ArrayList<>();
	private PullToRefreshListView listView;

	@Override
	public void onClick(View v) {

		switch (v.getId ()) {
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cell_myhospital);
		// Shows the default no-data view, with all optional arguments null, before any hospitals
		// are loaded.
		NoDataHelper.showDefaultNoData(CellMyHospital.this, null, null, null);

		hospitalLayout = (LinearLayout) findViewById (R.id.has_hospital_layout);
		listView = (PullToRefreshListView) findViewById(R.id.lv_medical_myhospital);
		listView.setBackgroundResource(R.color.patient_background_color);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CellMyHospital.this, CellHospital.class);
				// Subtracts one from the clicked position to get the index in hospitals, treating
				// position 0 as a row placed ahead of the data.
				intent.putExtra("dep_code", hospitals.get(position - 1).getDep_code());
				intent.putExtra("dep_name", hospitals.get(position - 1).getDep_name());
				// Request code 1 is the case onActivityResult handles by reloading the list.
				startActivityForResult(intent, 1);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Clears the rows and page first so that page 1 replaces the old rows instead of
				// extending them. The null dialog means gesture-driven loads show no progress
				// dialog.
				reload();
				reloadWithDialog(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Advances before loading. If that page brings no data or fails,
				// onNoNewDataOrFailure moves it back so the next pull asks for the same page
				// again.
				page ++;
				loadHospitals(null);
			}
		});

		TitleBarHelper.setupTitleWithRight(this, "我的医院", "", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity activity) {
				CellMyHospital.this.finish();
			}

			@Override
			protected void onClickRight() {
				new LoadingDialog(CellMyHospital.this, getResources().getString(R.string.progress_wait), true, null).show();
			}
		});

		// The initial load shows a dialog whose cancel listener finishes the activity.
		LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadHospitals(loadingDialog);
	}

	/**
	 * Resets to page 1, empties hospitals and redraws, so the list is empty straight away. It does
	 * not fetch; reloadWithDialog does that.
	 */
	final void reload() {
		page = 1;
		hospitals.clear();
		updateAdapter();
	}

	/**
	 * Sets page 1 and fetches it, with a dialog if one is given. Callers pair it with reload so
	 * old rows are cleared first.
	 */
	final void reloadWithDialog(LoadingDialog dialog) {
		page = 1;
		loadHospitals(dialog);
	}

	/**
	 * The first call creates the HospitalAdapter over hospitals and attaches it. Later calls only
	 * notify it, so it has to run after hospitals changes for the list to show the change.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new HospitalAdapter(CellMyHospital.this, hospitals, R.layout.item_hospital_list);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the dialog if one is given, then queues a request for the current value of page, so
	 * callers must set page before calling.
	 */
	final void loadHospitals(final LoadingDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
		PatientTasks.getInstance().addHospitalListTask(page, 20, "", -1, new MyHospitalListReceiver() {
			@Override
			public void onMyHospitalListReceived(final RequestContentResult<List<MyHospital>> result) {
				// The receiver's result is re-posted to the UI thread, because handling it touches
				// views and the shared hospitals list.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListRefreshHelper.handleResult(CellMyHospital.this, result, hospitals, hospitalLayout, listView, dialog,
								new ListRefreshHelper.RefreshCallback() {
									@Override
									protected void onNoNewDataOrFailure() {
										// Example: a failed or empty page 4 sets page back to 3,
										// while page 1 is never lowered.
										if (page != 1) {
											page = page - 1;
										}
									}

									@Override
									public void onListHasData() {
										// On a successful result the list is made visible and
										// redrawn. Otherwise it is hidden and the empty view is
										// shown.
										if (result.getResultCode().isSuccess()) {
											listView.setVisibility(View.VISIBLE);
											updateAdapter();
										} else {
											listView.setVisibility(View.GONE);
											EmptyViewHelper.showEmptyView(CellMyHospital.this);
										}
									}
								});
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Whatever the result code, the list is cleared and then page 1 is fetched with a
			// dialog. This case then runs on into default, which only breaks.
			case 1:
				reload();
				LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
				reloadWithDialog(loadingDialog);
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume ();
		// When the inherited check returns true, the current page is fetched again with a dialog.
		// The page is not reset here, so a later page is refetched as it stands.
		if (isNeedFreshFromServerAndSetFalse()) {
			LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
			loadHospitals(loadingDialog);
		}
	}
}
