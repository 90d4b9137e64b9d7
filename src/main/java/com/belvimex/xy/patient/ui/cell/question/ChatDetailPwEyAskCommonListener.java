/*
 * Settles one pending chat message from a question submit result, on the UI thread. On success the
 * message gets the server id, the creation time parsed at minute precision and the server
 * timestamp, is marked SUCCESS, and the chat's message list is re-sorted. On failure it only
 * becomes UPLOAD_FAIL. The view refreshes in both cases.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskCommonListener;

import java.util.Collections;

/**
 * Title: ChatDetailPwEyAskCommonListener
 * Description: 公用回调监听类
 */
final class ChatDetailPwEyAskCommonListener implements PwEyAskCommonListener {
    final CellQuestionChatDetail2 chatDetail;
    final EMMessage message;

    ChatDetailPwEyAskCommonListener(CellQuestionChatDetail2 detail, EMMessage emMessage) {
        this.chatDetail = detail;
        this.message = emMessage;
    }

    @Override
    public final void onResult(RequestContentResult<PwEyAsk> requestContentResult) {
        this.chatDetail.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (requestContentResult.getResultCode().isSuccess()) {
                    ChatDetailPwEyAskCommonListener.this.message.setStatus(EMMessage.Status.SUCCESS);
                    ChatDetailPwEyAskCommonListener.this.message
                            .setMsgId("" + requestContentResult.getContent().getId());
                    ChatDetailPwEyAskCommonListener.this.message.setMsgTime(ChatRow.getMills(
                            requestContentResult.getContent().getCreated_time(),
                            "yyyy-MM-dd HH:mm"));
                    ChatDetailPwEyAskCommonListener.this.message
                            .setTimestamp(requestContentResult.getContent()
                                    .getTimestamp());
                    // Sorting runs after the timestamp is set, so the message moves to its
                    // server-assigned place.
                    Collections.sort(ChatDetailPwEyAskCommonListener.this.chatDetail.chatView
                            .getMessageList());
                } else {
                    // No toast or failure handler runs here; the failed status on the row is the
                    // only sign of the error.
                    ChatDetailPwEyAskCommonListener.this.message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                }
                ChatDetailPwEyAskCommonListener.this.chatDetail.chatView.refresh();
            }
        });
    }
}
