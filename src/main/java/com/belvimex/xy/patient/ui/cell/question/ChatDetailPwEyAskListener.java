/*
 * Runs the second step of sending an image question. When the first result arrives, its image URL
 * is submitted as a question, and the pending EMMessage is settled from that second result. The
 * chat detail's questionType picks the request. Type 0 updates the current question through
 * submitUpdate with questionId and docId. Type 1 posts a new dialog through submitPost with docId.
 * Each callback hops to the UI thread before touching the message or view.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.EyAskImage;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskCommonListener;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskListener;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;

import java.util.Collections;

/**
 * Title: ChatDetailPwEyAskListener
 * Description: 提问类监听类
 */
final class ChatDetailPwEyAskListener implements PwEyAskListener {
    final CellQuestionChatDetail2 chatDetail;
    final EMMessage message;

    ChatDetailPwEyAskListener(CellQuestionChatDetail2 detail, EMMessage emMessage) {
        this.chatDetail = detail;
        this.message = emMessage;
    }

    @Override
    public final void onResult(RequestContentResult<PwEyAsk> requestContentResult) {
        this.chatDetail.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // A failed first request never reaches either submit call and goes to the else
                // branch at the end.
                if (requestContentResult.getResultCode().isSuccess()) {
                    // Only 0 and 1 are handled. Any other questionType on success leaves the
                    // message status as it is, with no refresh.
                    if (chatDetail.questionType == 0) {
                        // Passes the constant 2 and nulls for the two slots before the image URL.
                        // The first result's content must be an EyAskImage, or the cast throws
                        // ClassCastException.
                        QuestionTasks.getInstance().submitUpdate(chatDetail.questionId,
                                chatDetail.docId, 2, null, null, ((EyAskImage) requestContentResult.getContent()).getAsk_img_url().getImage_url(),
                                new PwEyAskCommonListener() {
                                    // This nested parameter shadows the outer
                                    // requestContentResult, so from here on the name means the
                                    // update result, not the image result.
                                    @Override
                                    public final void onResult(
                                            RequestContentResult<PwEyAsk> requestContentResult) {
                                        chatDetail.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // Settled the same way as
                                                // ChatDetailPwEyAskCommonListener: server id,
                                                // minute-precision creation time and timestamp, then
                                                // SUCCESS and a re-sort.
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
                                                // The refresh sits outside the success check, so
                                                // both outcomes of the update show up in the row.
                                                chatDetail.chatView.refresh();
                                            }
                                        });
                                    }
                                });
                    } else if (chatDetail.questionType == 1) {
                        // The post branch sends docId but not questionId. It passes the constant
                        // 2, nulls around the image URL, then five -1 values and a null for the
                        // later fields.
                        QuestionTasks
                                .getInstance()
                                .submitPost(
                                        chatDetail.docId,
                                        2,
                                        null,
                                        null,
                                        ((EyAskImage) requestContentResult.getContent())
                                                .getAsk_img_url().getImage_url(),
                                        -1,
                                        -1,
                                        -1,
                                        -1,
                                        -1,
                                        null,
                                        new AddDialogListener() {
                                            // This parameter also shadows the outer result; inside
                                            // it, requestContentResult is the post result typed as
                                            // AddDialogResult.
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
                                                            // The new dialog result goes to the detail screen
                                                            // before the message fields change.
                                                            CellQuestionChatDetail2.applyDialogResult(
                                                                    chatDetail, content);
                                                            message.setStatus(EMMessage.Status.SUCCESS);
                                                            // The id, creation time and timestamp are read from
                                                            // the post result, not from the image result.
                                                            message.setMsgId("" + ((AddDialogResult) requestContentResult
                                                                    .getContent()).getId());
                                                            message.setMsgTime(ChatRow.getMills(((AddDialogResult) requestContentResult
                                                                    .getContent()).getCreated_time(),
                                                                    "yyyy-MM-dd HH:mm"));
                                                            message.setTimestamp(((AddDialogResult) requestContentResult
                                                                    .getContent()).getTimestamp());
                                                            // The sort comes before onMessageSent, so that call
                                                            // gets the list size after sorting.
                                                            Collections.sort(chatDetail.chatView
                                                                    .getMessageList());
                                                            // onMessageSent gets the current message list size
                                                            // and the server timestamp of the new dialog.
                                                            CellQuestionChatDetail2
                                                                    .onMessageSent(
                                                                            chatDetail,
                                                                            chatDetail.chatView
                                                                                    .getMessageList()
                                                                                    .size(),
                                                                            ((AddDialogResult) requestContentResult
                                                                                    .getContent())
                                                                                    .getTimestamp());
                                                        } else {
                                                            // Here the message is marked failed before the
                                                            // shared failure handler runs, and there is no
                                                            // addDocQuestWordsFailedKey check on this path.
                                                            message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                                                            CellQuestionChatDetail2.handleDialogFailure(
                                                                    chatDetail, requestContentResult);
                                                        }
                                                        // The refresh runs for both outcomes of the post.
                                                        chatDetail.chatView.refresh();
                                                    }
                                                });
                                            }
                                        });
                    }
                } else {
                    // When the first request fails, no question is submitted; the message fails at
                    // once and the row is redrawn.
                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                    chatDetail.chatView.refresh();
                }
            }
        });
    }
}
