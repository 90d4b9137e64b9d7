/*
 * Handles the result of a dialog-add request. Only on success does it hide the chat's evaluation
 * section and reload chat data with DoublePairUtil.SECOND_TYPE; a failed result does nothing. The
 * work is posted with runOnUiThread because it changes views.
 */
package com.belvimex.xy.patient.ui.cell.question;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;

/**
 * Title: ChatDetailAddDialogHideListener
 * Description: 咨询评论 隐藏咨询评论
 */
final class ChatDetailAddDialogHideListener implements AddDialogListener {
    final CellQuestionChatDetail2 chatDetail;

    ChatDetailAddDialogHideListener(CellQuestionChatDetail2 detail) {
        this.chatDetail = detail;
    }

    @Override
    public final void onResult(RequestContentResult<AddDialogResult> requestContentResult) {
        if (requestContentResult.getResultCode().isSuccess()) {
            this.chatDetail.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The hide runs before the reload and in the same UI-thread task, so the
                    // section is gone before new data arrives.
                    ChatDetailAddDialogHideListener.this.chatDetail.chatView
                            .hideChatExalute();
                    ChatDetailAddDialogHideListener.this.chatDetail.loadChatData(DoublePairUtil.SECOND_TYPE);
                }
            });
        }
    }
}
