/*
 * Settles a pending alarm-exception chat message after a click-medicine request returns. On the UI
 * thread it first dismisses the loading dialog. On success it sets the body's untoward state to 2,
 * marks the message SUCCESS with the server id and creation time, and re-sorts the message list.
 * On failure it marks UPLOAD_FAIL and shows a toast built from the result. The chat view refreshes
 * either way.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMAlarmExceptionMessage;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;

import java.util.Collections;

/**
 * Title: ChatDetailClickMedicineListener
 * Description: 会话列表中点击药物项后的回调监听类
 */
final class ChatDetailClickMedicineListener implements ClickMedicineListener {
    final CellQuestionChatDetail2 chatDetail;
    final LoadingDialog dialog;
    final EMMessage message;

    ChatDetailClickMedicineListener(
            CellQuestionChatDetail2 detail, LoadingDialog loadingDialog, EMMessage emMessage) {
        this.chatDetail = detail;
        this.dialog = loadingDialog;
        this.message = emMessage;
    }

    @Override
    public final void onResult(RequestContentResult<ClickMedicineResult> requestContentResult) {
        this.chatDetail.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The dialog is dismissed before the result is checked, so it closes on success
                // and on failure alike.
                ChatDetailClickMedicineListener.this.dialog.dismiss();
                // The message passed in must carry an EMAlarmExceptionMessage body; any other body
                // type throws ClassCastException here.
                EMAlarmExceptionMessage alarmMessage =
                        (EMAlarmExceptionMessage) ChatDetailClickMedicineListener.this
                                .message.getBody();
                if (requestContentResult.getResultCode().isSuccess()) {
                    alarmMessage.setUntoward_state(2);
                    ChatDetailClickMedicineListener.this.message.setStatus(EMMessage.Status.SUCCESS);
                    // String concatenation turns the numeric server id into the message id.
                    ChatDetailClickMedicineListener.this.message.setMsgId(
                            "" + requestContentResult.getContent()
                                    .getId());
                    // The creation time is parsed at minute precision. Unlike the question
                    // listeners, no timestamp is copied here.
                    ChatDetailClickMedicineListener.this.message.setMsgTime(ChatRow.getMills(
                            requestContentResult.getContent().getCreated_time(),
                            "yyyy-MM-dd HH:mm"));
                    Collections.sort(ChatDetailClickMedicineListener.this.chatDetail.chatView
                            .getMessageList());
                } else {
                    ChatDetailClickMedicineListener.this.message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                    // Only this failure path in the file tells the user; the toast text comes from
                    // ResultMessages for this result.
                    PluginBaseActivity.showToast(ResultMessages.getMessage(requestContentResult));
                }
                ChatDetailClickMedicineListener.this.chatDetail.chatView.refresh();
            }
        });
    }
}
