/*
 * Settles one pending appended-question EMMessage when its add-dialog request returns. All of this
 * runs on the UI thread. On success, the detail screen applies the server result, and the message
 * takes the server id, creation time and timestamp and is marked SUCCESS. The list is then
 * re-sorted and onMessageSent gets the new size and timestamp. On failure the shared failure
 * handler runs and the message becomes UPLOAD_FAIL. The chat view refreshes in both cases.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.MessageKeys;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;

import java.util.Collections;

/**
 * Title: ChatDetailAddDialogListener
 * Description: 添加提问类
 */
final class ChatDetailAddDialogListener implements AddDialogListener {
    final CellQuestionChatDetail2 chatDetail;
    final EMMessage message;

    ChatDetailAddDialogListener(CellQuestionChatDetail2 detail, EMMessage emMessage) {
        this.chatDetail = detail;
        this.message = emMessage;
    }

    /**
     * 此来结果回调 追加提问
     */
    @Override
    public final void onResult(RequestContentResult<AddDialogResult> requestContentResult) {
        this.chatDetail.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (requestContentResult.getResultCode().isSuccess()) {
                    AddDialogResult content = requestContentResult.getContent();
                    // The detail screen gets the dialog result before the message is changed, so
                    // it sees the server content first.
                    CellQuestionChatDetail2.applyDialogResult(ChatDetailAddDialogListener.this.chatDetail,
                            content);
                    ChatDetailAddDialogListener.this.message.setStatus(EMMessage.Status.SUCCESS);
                    // The numeric server id becomes the message id by string concatenation, for
                    // example 42 becomes "42".
                    ChatDetailAddDialogListener.this.message.setMsgId("" + content.getId());
                    // The creation time is parsed with a pattern that stops at minutes, so any
                    // seconds in the server value are not used.
                    ChatDetailAddDialogListener.this.message.setMsgTime(ChatRow.getMills(content.getCreated_time(),
                            "yyyy-MM-dd HH:mm"));
                    ChatDetailAddDialogListener.this.message.setTimestamp(content.getTimestamp());
                    // Sorting comes after the id and time fields are set, so the order reflects
                    // the server values.
                    Collections.sort(ChatDetailAddDialogListener.this.chatDetail.chatView.getMessageList());
                    CellQuestionChatDetail2.onMessageSent(ChatDetailAddDialogListener.this.chatDetail,
                            ChatDetailAddDialogListener.this.chatDetail.chatView.getMessageList().size(),
                            content.getTimestamp());
                } else {
                    // An error under addDocQuestWordsFailedKey also hides the switch and content
                    // area, before the shared failure handling.
                    if (requestContentResult.getError(MessageKeys.addDocQuestWordsFailedKey) != null) {
                        ChatDetailAddDialogListener.this.chatDetail.chatView.hideSwithAndContent();
                    }
                    CellQuestionChatDetail2.handleDialogFailure(ChatDetailAddDialogListener.this.chatDetail,
                            requestContentResult);
                    ChatDetailAddDialogListener.this.message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                }
                // This is outside both branches, so the row shows its new status whatever the
                // result.
                ChatDetailAddDialogListener.this.chatDetail.chatView.refresh();
            }
        });
    }
}
