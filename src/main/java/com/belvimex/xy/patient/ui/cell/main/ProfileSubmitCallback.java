/*
 * Handles the answer to a profile submit from the name and ID card dialog. The result is handled
 * on the UI thread through the layout's Activity context. Success closes the edit dialog, while
 * failure keeps it open and shows the server's message as a toast.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TwoEditDialog;
import com.belvimex.xy.patient.engine.personal.callback.PlainResultCallback;

final class ProfileSubmitCallback implements PlainResultCallback {
    final LayMain main;
    final TwoEditDialog dialog;
    final LoadingDialog loadingDialog;

    ProfileSubmitCallback(LayMain main, TwoEditDialog dialog, LoadingDialog loadingDialog) {
        this.main = main;
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResult(final RequestResult result) {
        ((Activity) main.context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (result.getResultCode().isSuccess()) {
                    dialog.dismiss();
                } else {
                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                }
                // The wait dialog closes on either outcome, so after a failure the user can edit
                // and submit again.
                loadingDialog.dismiss();
            }
        });
    }
}
