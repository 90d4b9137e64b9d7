/*
 * Forwards any request result to the chat detail's UI thread by wrapping it in a
 * ChatDetailToastRunnable. That runnable shows a toast only when the result is a failure.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;

/**
 * Title: ChatDetailRequestCallback
 * Description: 数据请求回调监听
 */
final class ChatDetailRequestCallback implements RequestCallback {
    final CellQuestionChatDetail2 chatDetail;

    ChatDetailRequestCallback(CellQuestionChatDetail2 detail) {
        this.chatDetail = detail;
    }

    @Override
    public final void onResult(RequestResult result) {
        // The result is handed over as it is; the success check happens later, on the UI thread.
        this.chatDetail.runOnUiThread(new ChatDetailToastRunnable(this, result));
    }
}
