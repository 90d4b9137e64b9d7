/*
 * Handles the server reply to a medicine-taken click on an alarm chat message, then updates that
 * message and redraws the chat. The reply can arrive off the UI thread, so all the work is posted
 * through runOnUiThread before it touches the message, the dialog or the chat view.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.app.wechat.bean.EMAlarmMessage;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.widget.chatrow.ChatRow;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;

import java.util.Collections;

final class ChatDetailMedicineTakenListener implements ClickMedicineListener
{
    final CellQuestionChatDetail2 detail;
    final EMMessage message;
    final LoadingDialog dialog;

    ChatDetailMedicineTakenListener(final CellQuestionChatDetail2 detail, final EMMessage message, final LoadingDialog dialog)
    {
        super();
        this.detail = detail;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onResult(final RequestContentResult<ClickMedicineResult> result)
    {
        detail.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The message body is assumed to be an EMAlarmMessage; any other body type makes
                // this cast throw.
                EMAlarmMessage alarmMessage = (EMAlarmMessage) message.getBody();
                // The loading dialog is closed before the result is checked, so it goes away on
                // both success and failure.
                dialog.dismiss();
                if (result.getResultCode().isSuccess())
                {
                    alarmMessage.setClick_state(1);
                    message.setStatus(EMMessage.Status.SUCCESS);
                    message.setMsgId(result.getContent().getId() + "");
                    message.setMsgTime(ChatRow.getMills(result.getContent().getCreated_time(), "yyyy-MM-dd HH:mm"));
                    // Re-sorts the chat's list by its elements' natural order now that the message
                    // carries the server id and time.
                    Collections.sort(detail.chatView.getMessageList());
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
