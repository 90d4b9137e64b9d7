/*
 * Handles a long press on a case row by asking for confirmation and then deleting that case on the
 * server. On confirm it shows a loading dialog, calls PersonalTaskLauncher.deleteCase with the
 * case id, and handles the result on the UI thread. On success it removes the case from the owning
 * view's list and rebinds the rows, and it switches to the no-data view when the list becomes
 * empty. On failure it shows a toast with the result message. The owning LayHospitalCase holds
 * both the dialog and the list that this class changes.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;

final class CaseItemLongClickListener implements AdapterBuilder.OnItemLongClickListener {
    final LayHospitalCase hospitalCase;

    CaseItemLongClickListener(LayHospitalCase hospitalCase) {
        this.hospitalCase = hospitalCase;
    }

    @Override
    public final void onLongClick(View v, View convertView, ViewGroup parent, int position) {
        // A new dialog replaces any earlier one in the shared field; the confirm and cancel
        // callbacks read that field when they run, so they dismiss whichever dialog was stored
        // last.
        this.hospitalCase.confirmDialog = null;
        this.hospitalCase.confirmDialog = new ConfirmDialog2(this.hospitalCase.context, "你确定要删除此条病历吗？", "", "确定", "取消");
        this.hospitalCase.confirmDialog.setCancelable(true);
        this.hospitalCase.confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public final void onConfirm() {
                CaseItemLongClickListener.this.hospitalCase.confirmDialog.dismiss();
                // The case object is captured before the request starts, so a successful delete
                // removes it by identity, not by position.
                final CaseList caseItem = CaseItemLongClickListener.this.hospitalCase.cases.get(position);
                final LoadingDialog progress = new LoadingDialog(CaseItemLongClickListener.this.hospitalCase.context, CaseItemLongClickListener.this.hospitalCase.getResources().getString(R.string.progress_wait), false, null);
                progress.show();
                PersonalTaskLauncher.getInstance().deleteCase(caseItem.getId(), new RequestCallback() {
                    @Override
                    public final void onResult(final RequestResult result) {
                        ((Activity) CaseItemLongClickListener.this.hospitalCase.context).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (result.getResultCode().isSuccess()) {
                                    // bindItems rebuilds the rows from the shortened list. When
                                    // the list is now empty, bindItems itself only hides the list,
                                    // so this block also hides the retry view and shows the
                                    // no-data view. For example, deleting the last remaining case
                                    // leaves size 0, isNotEmpty returns false, and the no-data
                                    // view appears.
                                    CaseItemLongClickListener.this.hospitalCase.cases.remove(caseItem);
                                    CaseItemLongClickListener.this.hospitalCase.bindItems();
                                    if (!StringUtils2.isNotEmpty(CaseItemLongClickListener.this.hospitalCase.cases)) {
                                        // 8 is the value of View.GONE.
                                        CaseItemLongClickListener.this.hospitalCase.listView.setVisibility(8);
                                        EmptyViewHelper.gone(CaseItemLongClickListener.this.hospitalCase);
                                        NoDataHelper.visible(CaseItemLongClickListener.this.hospitalCase);
                                    }
                                    // The loading dialog is dismissed on both the success path and
                                    // the failure path.
                                    progress.dismiss();
                                    return;
                                }
                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                progress.dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public final void onCancel() {
                CaseItemLongClickListener.this.hospitalCase.confirmDialog.dismiss();
            }
        });
        this.hospitalCase.confirmDialog.show();
    }
}
