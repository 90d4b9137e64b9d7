package com.belvimex.xy.patient.ui.cell.question;

import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.engine.question.listener.RequestResultListener;

/**
 * Listener for judgeUseBuy from a bubble click. The follow-up dismisses a dialog and starts an
 * activity, so it is posted through runOnUiThread.
 */
final class ChatDetailBuyCountJudgeListener implements RequestResultListener
{
    final ChatDetailChatViewListener outer;
    final LoadingDialog dialog;
    final Intent intent;

    ChatDetailBuyCountJudgeListener(final ChatDetailChatViewListener outer, final LoadingDialog dialog, final Intent intent)
    {
        super();
        this.outer = outer;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onResult(final RequestResult result)
    {
        outer.detail.runOnUiThread(new ChatDetailBuyCountJudgeRunnable(this, result));
    }
}
