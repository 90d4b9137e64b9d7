/*
 * Routes the chat screen's evaluation callbacks to static handlers on CellQuestionChatDetail2,
 * passing the click flag through unchanged and supplying the screen's docId for the send-flag
 * action.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.listener.ExaluteListener;

final class ChatDetailEvaluateListener implements ExaluteListener
{
    final CellQuestionChatDetail2 detail;

    ChatDetailEvaluateListener(final CellQuestionChatDetail2 detail)
    {
        super();
        this.detail = detail;
    }

    @Override
    public void exaluteClick(int flag)
    {
        CellQuestionChatDetail2.onEvaluate(detail, flag);
    }

    @Override
    public void sendFlagClick()
    {
        CellQuestionChatDetail2.onSendFlag(detail, detail.docId);
    }
}
