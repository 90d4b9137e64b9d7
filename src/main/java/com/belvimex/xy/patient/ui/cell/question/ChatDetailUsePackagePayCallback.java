/*
 * Forwards a RequestResult to ChatDetailUsePackagePayRunnable on the UI thread of the screen
 * reached through the outer ChatDetailChatViewListener, passing this callback along with the
 * result so that the stored loading dialog and the outer listener go with it.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.pay.callback.RequestResultCallback;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;

final class ChatDetailUsePackagePayCallback implements RequestResultCallback
{
    final ChatDetailChatViewListener outer;
    final LoadingDialog dialog;

    ChatDetailUsePackagePayCallback(final ChatDetailChatViewListener outer, final LoadingDialog dialog)
    {
        super();
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onResult(final RequestResult result)
    {
        outer.detail.runOnUiThread(new ChatDetailUsePackagePayRunnable(this, result));
    }
}
