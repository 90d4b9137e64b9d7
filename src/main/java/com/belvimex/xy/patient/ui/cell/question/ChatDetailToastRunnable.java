/*
 * Shows a toast only when a request result is unsuccessful, using the text ResultMessages builds
 * for that result. Successful results do nothing. ChatDetailRequestCallback posts it to the UI
 * thread.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;

/**
 * Title: ChatDetailToastRunnable
 * Description: 信息提示
 */
final class ChatDetailToastRunnable implements Runnable {
    final ChatDetailRequestCallback outer;
    final RequestResult result;

    ChatDetailToastRunnable(ChatDetailRequestCallback callback, RequestResult requestResult) {
        this.outer = callback;
        this.result = requestResult;
    }

    @Override
    public final void run() {
        // A success result returns without any visible effect.
        if (!this.result.getResultCode().isSuccess()) {
            PluginBaseActivity.showToast(ResultMessages.getMessage(this.result));
        }
    }
}
