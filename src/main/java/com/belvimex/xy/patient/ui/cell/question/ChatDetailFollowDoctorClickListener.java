/*
 * Click handler bound to one CellQuestionChatDetail2 activity; each click runs two steps on it in
 * a fixed order, the static sendDocFacus call first and the chat reload second.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.view.View;

import com.belvimex.xy.common.ui.refresh.DoublePairUtil;

/**
 * Calls sendDocFacus for the current docId, then reloads chat data with SECOND_TYPE.
 */
final class ChatDetailFollowDoctorClickListener implements View.OnClickListener
{
    final CellQuestionChatDetail2 detail;

    ChatDetailFollowDoctorClickListener(final CellQuestionChatDetail2 detail)
    {
        super();
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        // docId is read from the activity at click time, not stored at construction, so a later
        // change to it on the activity is picked up.
        CellQuestionChatDetail2.sendDocFacus(this.detail, detail.docId);
        this.detail.loadChatData(DoublePairUtil.SECOND_TYPE);
    }
}
