package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;

/**
 * Confirm only dismisses the dialog this listener was built with. Cancel takes no action here.
 */
final class ChatDetailConfirmDismissListener implements ConfirmDialog2.ConfirmDialogListener
{
    final CellQuestionChatDetail2 detail;
    final ConfirmDialog2 dialog;

    ChatDetailConfirmDismissListener(final CellQuestionChatDetail2 detail, final ConfirmDialog2 dialog)
    {
        super();
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm()
    {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel()
    {
    }
}
