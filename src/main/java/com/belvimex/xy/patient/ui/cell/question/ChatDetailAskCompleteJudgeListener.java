package com.belvimex.xy.patient.ui.cell.question;

import android.content.Intent;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.engine.question.listener.RequestResultListener;

/**
 * Listener for judgeUseBuy from onAskCompleteClick. It carries the prepared intent and dialog,
 * and moves result handling onto the UI thread.
 */
final class ChatDetailAskCompleteJudgeListener implements RequestResultListener
{
    final ChatDetailChatViewListener outer;
    final LoadingDialog dialog;
    final Intent intent;

    ChatDetailAskCompleteJudgeListener(final ChatDetailChatViewListener outer, final LoadingDialog dialog, final Intent intent)
    {
        super();
        this.outer = outer;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onResult(final RequestResult result)
    {
        outer.detail.runOnUiThread(new ChatDetailAskCompleteJudgeRunnable(this, result));
    }
}
