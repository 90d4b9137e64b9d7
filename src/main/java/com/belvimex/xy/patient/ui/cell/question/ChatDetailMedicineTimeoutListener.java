/*
 * Handles the server reply to opening a medication-exception alarm message, on the UI thread. A
 * successful reply whose timeout flag is true marks the message as sent, takes the server id and
 * time, re-sorts the chat and opens CellMedicationFeedback for a result. A false flag only shows a
 * toast, and a failed request marks the message as upload-failed. The chat view is redrawn in
 * every case.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.content.Intent;

import com.belvimex.app.wechat.bean.EMAlarmExceptionMessage;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineTimeoutResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineTimeoutListener;

import java.util.Collections;

final class ChatDetailMedicineTimeoutListener implements ClickMedicineTimeoutListener
{
    final CellQuestionChatDetail2 detail;
    final EMMessage message;

    ChatDetailMedicineTimeoutListener(final CellQuestionChatDetail2 detail, final EMMessage message)
    {
        super();
        this.detail = detail;
        this.message = message;
    }

    @Override
    public void onResult(final RequestContentResult<ClickMedicineTimeoutResult> result)
    {
        detail.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The body is cast to EMAlarmExceptionMessage and stored in the screen's
                // alarmMessage field, replacing whatever alarm body that field held before.
                detail.alarmMessage = (EMAlarmExceptionMessage) message.getBody();
                if (result.getResultCode().isSuccess())
                {
                    if (result.getContent().istimeout())
                    {
                        detail.alarmMessage.setUntoward_state(0);
                        message.setStatus(EMMessage.Status.SUCCESS);
                        message.setMsgId(result.getContent().getId() + "");
                        message.setMsgTime(ChatRow.getMills(result.getContent().getCreated_time(), "yyyy-MM-dd HH:mm"));
                        Collections.sort(detail.chatView.getMessageList());
                        // The feedback screen receives the id just assigned from the server,
                        // because the msgId extra is read after setMsgId; it is started with
                        // request code 2.
                        Intent intent = new Intent(detail, CellMedicationFeedback.class);
                        intent.putExtra("msgId", message.getMsgId());
                        detail.startActivityForResult(intent, 2);
                    }
                    else
                    {
                        detail.alarmMessage.setUntoward_state(0);
                        PluginBaseActivity.showToast("用药异常已经超过最大的查看时长");
                    }
                }
                else
                {
                    message.setStatus(EMMessage.Status.UPLOAD_FAIL);
                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                }
                detail.chatView.refresh();
            }
        });
    }
}
