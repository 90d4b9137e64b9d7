/*
 * Last step of the package-payment flow: ChatDetailUsePackagePayCallback posts this runnable to
 * the UI thread with the payOrder result. It has no state of its own and reaches both the dialog
 * and the activity through that callback's fields.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;

/**
 * Always dismisses the loading dialog first. Then it calls onPaySuccess when payOrder succeeds, or
 * toasts the error message.
 */
final class ChatDetailUsePackagePayRunnable implements Runnable
{
    final ChatDetailUsePackagePayCallback parent;
    final RequestResult result;

    ChatDetailUsePackagePayRunnable(final ChatDetailUsePackagePayCallback parent, final RequestResult result)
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
            // The activity is reached in three hops: the callback, then the callback's
            // ChatDetailChatViewListener, then that listener's detail.
            CellQuestionChatDetail2.onPaySuccess(this.parent.outer.detail);
        }
        else
        {
            PluginBaseActivity.showToast(ResultMessages.getMessage(this.result));
        }
    }
}
