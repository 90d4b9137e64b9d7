package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;

/**
 * Dismisses the dialog, then starts the ask-order intent built in onAskCompleteClick on success.
 * On failure it toasts the error.
 */
final class ChatDetailAskCompleteJudgeRunnable implements Runnable
{
    final ChatDetailAskCompleteJudgeListener parent;
    final RequestResult result;

    ChatDetailAskCompleteJudgeRunnable(final ChatDetailAskCompleteJudgeListener parent, final RequestResult result)
    {
        super();
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run()
    {
        parent.dialog.dismiss();
        if (result.getResultCode().isSuccess())
        {
            parent.outer.detail.startActivity(parent.intent);
        }
        else
        {
            PluginBaseActivity.showToast(ResultMessages.getMessage(result));
        }
    }
}
