/*
 * Lists the patient's medicine plan groups fetched from the server and lets the user add, edit or
 * delete them. Add (title right button, request 0) and edit (item tap, request 1, with the group
 * serialized) both open CellPharmacyPatientAddOrModify. onActivityResult refetches when that
 * screen returns RESULT_OK. Delete runs on long press: after confirmation it calls deletePlanGroup
 * and then removes the row locally. planGroups is the shared list that click positions index into.
 * refreshPlans replaces it and switches between the list, the no-data layout and the retry empty
 * view. A fetch runs at creation and again on resume when the base class asks for it.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientMedicinePlanGroupsCallback;
import com.belvimex.xy.patient.ui.cell.concern.adapter.PharmacyPlanAdapter;

import java.util.List;

public class CellPharmacyPlanMain extends CellXiaojingBase {
	ListView listView;
	PharmacyPlanAdapter adapter;
	/**
	 * Stays null until the first successful fetch; the click handlers index it by list position,
	 * so they rely on the adapter showing this same list.
	 */
	List<UserPatientMedicinePlanGroup> planGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_pharmacy_plan_main);
		listView = (ListView) findViewById(R.id.pharmacy_list_id);
		// The retry action on the error empty view reruns the full fetch.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshPlans();
			}
		});
		NoDataHelper.showDefaultNoData(this, null, null, null);
		TitleBarHelper.setupTitle(this, "用药计划", R.drawable.add_main,
				new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickRight() {
						// The add flow sends an empty medicine_code and no plan group, and uses
						// request code 0.
						Intent intent = new Intent(CellPharmacyPlanMain.this,
								CellPharmacyPatientAddOrModify.class); // 添加或修改
						intent.putExtra("medicine_code", "");
						startActivityForResult(intent, 0);
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The edit flow puts the tapped group under "userMedicinePlanGroup" and uses
				// request code 1; onActivityResult handles both codes alike.
				Intent intent = new Intent(CellPharmacyPlanMain.this,
						CellPharmacyPatientAddOrModify.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userMedicinePlanGroup",
						planGroups.get(position));
				intent.putExtra("medicine_code", "");
				intent.putExtras(bundle); // 修改
				startActivityForResult(intent, 1);

			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// A fresh dialog is made on each long press and kept in a field so its confirm and
				// cancel callbacks can dismiss it.
				confirmDialog = null;
				confirmDialog = new ConfirmDialog2(
						CellPharmacyPlanMain.this, "你确定要删除此条用药计划吗?",
						"", "确定", "取消");
				confirmDialog.setCancelable(true);
				confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

					@Override
					public void onConfirm() {
						confirmDialog.dismiss();
						// This dialog is built non-cancelable with no listener, so the user cannot
						// dismiss it while the delete request is running.
						final LoadingDialog loadingDialog = new LoadingDialog(
								CellPharmacyPlanMain.this, getResources()
										.getString(R.string.progress_wait),
								false, null);
						loadingDialog.show();
						// position is captured when the long press happens; the group's id at that
						// index is what gets deleted on the server.
						PersonalTaskLauncher
								.getInstance()
								.deletePlanGroup(
										planGroups.get(position).getId(),
										new RequestCallback() {

                                @Override
                                public void onResult(final RequestResult result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result.getResultCode().isSuccess()) {
                                                // After a successful delete the row is removed
                                                // locally by the same position, with no refetch.
                                                planGroups.remove(position);
                                                // Both branches build a new adapter over the
                                                // shortened list and set it; the else branch then
                                                // also calls notifyDataSetChanged.
                                                if (adapter == null) {
                                                    adapter = new PharmacyPlanAdapter(CellPharmacyPlanMain.this,
                                                            planGroups);
                                                    listView.setAdapter(adapter);
                                                } else {
                                                    adapter = new PharmacyPlanAdapter(CellPharmacyPlanMain.this,
                                                            planGroups);
                                                    listView.setAdapter(adapter);
                                                    adapter.notifyDataSetChanged();
                                                }
                                                // When the last group is deleted, the list is hidden
                                                // and the no-data layout shown.
                                                if (!StringUtils2.isNotEmpty(planGroups)) {
                                                    listView.setVisibility(View.GONE);
                                                    NoDataHelper.showNoDataLayout(CellPharmacyPlanMain.this);
                                                    EmptyViewHelper
                                                            .hideEmptyView(CellPharmacyPlanMain.this);
                                                }

                                            } else {
                                                showToast(ResultMessages.getMessage(result));
                                            }
                                            // Dismissed after both outcomes; on failure the list
                                            // is left as it was and a toast shows the server
                                            // message.
                                            loadingDialog.dismiss();
                                        }
                                    });
                                }

                            });

					}

					@Override
					public void onCancel() {
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();
				// Returning true marks the long press as consumed.
				return true;

			}
		});
		// First load; the no-data layout set up above shows until the result arrives.
		refreshPlans();
	}

	/**
	 * Holds only the most recent delete confirmation dialog.
	 */
	ConfirmDialog2 confirmDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Exceptions in the handling below are caught and printed.
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			switch (requestCode) {
			// Example: the add screen (code 0) or edit screen (code 1) returning RESULT_OK
			// triggers refreshPlans; any other result code leaves the list as it is.
			case 0:
			case 1:
				if (resultCode == RESULT_OK) {
					refreshPlans();
				}
				break;
			default:
				// For any other request code, the static CellPharmacyAddOrModify.planGroup is
				// cleared, e.g. a request code of 2 sets it to null.
				CellPharmacyAddOrModify.planGroup = null;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call shows its own cancelable loading dialog with a FinishOnCancelListener, so
	 * cancelling it while loading ends up in that listener. The result is applied on the UI
	 * thread.
	 */
	final void refreshPlans() {
		final LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		PersonalTaskLauncher.getInstance().getPatientMedicinePlanGroups(
				new PatientMedicinePlanGroupsCallback() {
					@Override
					public void onResult(
                        final RequestContentResult<List<UserPatientMedicinePlanGroup>> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // The fetched list replaces planGroups, and a new adapter is
                                    // built over it every time, so positions in the click handlers
                                    // match this list.
                                    planGroups = result.getContent();
                                    if (adapter == null) {
                                        adapter = new PharmacyPlanAdapter(CellPharmacyPlanMain.this,
                                                planGroups);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter = new PharmacyPlanAdapter(CellPharmacyPlanMain.this,
                                                planGroups);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Three outcomes: groups present shows the list; success with
                                    // no groups shows the no-data layout; failure shows the retry
                                    // empty view.
                                    if (StringUtils2.isNotEmpty(planGroups)) {
                                        listView.setVisibility(View.VISIBLE);
                                        NoDataHelper.hideNoDataLayout(CellPharmacyPlanMain.this);
                                        EmptyViewHelper.hideEmptyView(CellPharmacyPlanMain.this);
                                    } else {
                                        listView.setVisibility(View.GONE);
                                        NoDataHelper.showNoDataLayout(CellPharmacyPlanMain.this);
                                        EmptyViewHelper.hideEmptyView(CellPharmacyPlanMain.this);
                                    }
                                } else {
                                    // On failure the no-data layout is hidden so only the retry
                                    // view and the error toast show.
                                    listView.setVisibility(View.GONE);
                                    NoDataHelper.hideNoDataLayout(CellPharmacyPlanMain.this);
                                    EmptyViewHelper.showEmptyView(CellPharmacyPlanMain.this);
                                    showToast(ResultMessages.getMessage(result));
                                }
                                loadingDialog.dismiss();
                            }
                        });
                    }
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only when the base-class check returns true; otherwise the displayed list is
		// kept.
		if (isNeedFreshFromServerAndSetFalse()) {
			refreshPlans();
		}
	}

}
