package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;

/**
 * Closes the loading dialog first so it goes on every outcome. Then it opens the prepared intent
 * on success, or toasts the error.
 */
final class ChatDetailBuyCountJudgeRunnable implements Runnable
{
    final ChatDetailBuyCountJudgeListener parent;
    final RequestResult result;

    ChatDetailBuyCountJudgeRunnable(final ChatDetailBuyCountJudgeListener parent, final RequestResult result)
    {
        super();
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run()
    {
        this.parent.dialog.dismiss();
        if (this.result.getResultCode().isSuccess())
        {
            parent.outer.detail.startActivity(this.parent.intent);
        }
        else
        {
            PluginBaseActivity.showToast(ResultMessages.getMessage(this.result));
        }
    }
}
