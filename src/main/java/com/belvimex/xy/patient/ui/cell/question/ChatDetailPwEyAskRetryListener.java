/*
 * Runs the second step of sending a voice question. When the first result arrives, its voice URL
 * from EyAskVoice.getAsk_url is submitted as a question, and the pending EMMessage is settled from
 * that second result. The chat detail's questionType picks the request. Type 0 updates the current
 * question through submitUpdate with questionId and docId. Type 1 posts a new dialog through
 * submitPost with docId. Each callback switches to the UI thread, and the message ends as SUCCESS
 * or UPLOAD_FAIL with a refresh.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.EyAskVoice;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.MessageKeys;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskCommonListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskRetryListener;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;

import java.util.Collections;

/**
 * Title: ChatDetailPwEyAskRetryListener
 * Description: 语音上传后提交提问的监听
 */
final class ChatDetailPwEyAskRetryListener implements PwEyAskRetryListener {
    final CellQuestionChatDetail2 chatDetail;
    final EMMessage message;

    ChatDetailPwEyAskRetryListener(CellQuestionChatDetail2 detail, EMMessage emMessage) {
        this.chatDetail = detail;
        this.message = emMessage;
    }

    @Override
    public final void onResult(RequestContentResult<PwEyAsk> requestContentResult) {
        this.chatDetail.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // A failed first result skips both submits and goes to the else branch at the end.
                if (requestContentResult.getResultCode().isSuccess()) {
                    // Only 0 and 1 are handled. Any other questionType on success leaves the
                    // message status unchanged and the view unrefreshed.
                    if (chatDetail.questionType == 0) {
                        // Passes the constant 1 with the voice URL in the slot between two nulls.
                        // The first result's content must be an EyAskVoice, or the cast throws
                        // ClassCastException.
                        QuestionTasks.getInstance().submitUpdate(
                                chatDetail.questionId,
                                chatDetail.docId,
                                1,
                                null,
                                ((EyAskVoice) requestContentResult.getContent()).getAsk_url(),
                                null,
                                new PwEyAskCommonListener() {
                                    // This nested parameter shadows the outer
                                    // requestContentResult, so inside it the name means the update
                                    // result.
                                    @Override
                                    public final void onResult(
                                            RequestContentResult<PwEyAsk> requestContentResult) {
                                        chatDetail.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // On success the message gets the server id, the
                                                // creation time parsed at minute precision and the
                                                // timestamp, then SUCCESS and a re-sort.
                                                if (requestContentResult.getResultCode().isSuccess()) {
                                                    message.setStatus(EMMessage.Status.SUCCESS);
                                                    message.setMsgId("" + ((PwEyAsk) requestContentResult
                                                            .getContent()).getId());
                                                    message.setMsgTime(ChatRow.getMills(((PwEyAsk) requestContentResult
                                                            .getContent()).getCreated_time(), "yyyy-MM-dd HH:mm"));
                                                    message.setTimestamp(((PwEyAsk) requestContentResult
                                                            .getContent()).getTimestamp());
                                                    Collections.sort(chatDetail.chatView.getMessageList());
                                                } else {
                                                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                                                }
                                                // The refresh runs for both outcomes, so the row
                                                // always shows the final status.
                                                chatDetail.chatView.refresh();
                                            }
                                        });
                                    }
                                });
                    } else if (chatDetail.questionType == 1) {
                        // The post branch uses docId only. It passes the constant 1, the voice URL
                        // between two nulls, then five -1 values and a null.
                        QuestionTasks.getInstance().submitPost(
                                chatDetail.docId,
                                1,
                                null,
                                ((EyAskVoice) requestContentResult.getContent()).getAsk_url(),
                                null,
                                -1,
                                -1,
                                -1,
                                -1,
                                -1,
                                null,
                                new AddDialogListener() {
                                    // This parameter shadows the outer result and holds the post
                                    // result typed as AddDialogResult.
                                    @Override
                                    public final void onResult(
                                            RequestContentResult<AddDialogResult> requestContentResult) {
                                        chatDetail.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (requestContentResult.getResultCode().isSuccess()) {
                                                    AddDialogResult content =
                                                            (AddDialogResult) requestContentResult
                                                                    .getContent();
                                                    // The detail screen applies the new dialog result
                                                    // before the message is changed.
                                                    CellQuestionChatDetail2.applyDialogResult(chatDetail,
                                                            content);
                                                    message.setStatus(EMMessage.Status.SUCCESS);
                                                    message.setMsgId("" + ((AddDialogResult) requestContentResult
                                                            .getContent()).getId());
                                                    message.setMsgTime(ChatRow.getMills(((AddDialogResult) requestContentResult
                                                            .getContent()).getCreated_time(), "yyyy-MM-dd HH:mm"));
                                                    message.setTimestamp(((AddDialogResult) requestContentResult
                                                            .getContent()).getTimestamp());
                                                    // The sort comes before onMessageSent, which gets
                                                    // the list size after sorting and the post's server
                                                    // timestamp.
                                                    Collections.sort(chatDetail.chatView.getMessageList());
                                                    CellQuestionChatDetail2.onMessageSent(
                                                            chatDetail,
                                                            chatDetail.chatView.getMessageList()
                                                                    .size(),
                                                            ((AddDialogResult) requestContentResult
                                                                    .getContent()).getTimestamp());
                                                } else {
                                                    // An error under addDocQuestWordsFailedKey also
                                                    // hides the switch and content area. The shared
                                                    // handler then runs, and only after it is the
                                                    // message marked failed.
                                                    if (requestContentResult
                                                            .getError(MessageKeys.addDocQuestWordsFailedKey) != null) {
                                                        chatDetail.chatView.hideSwithAndContent();
                                                    }
                                                    CellQuestionChatDetail2.handleDialogFailure(chatDetail,
                                                            requestContentResult);
                                                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                                                }
                                                // The refresh covers both outcomes of the post.
                                                chatDetail.chatView.refresh();
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    // When the first request fails, no question is submitted; the message fails at
                    // once and the view refreshes.
                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                    chatDetail.chatView.refresh();
                }
            }
        });
    }
}
