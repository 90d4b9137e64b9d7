/*
 * Opens the detail screen for a tapped hot question once the login check passes, reading the
 * question from LayMain.hotQuestions at the tapped row position.
 */
package com.belvimex.xy.patient.ui.cell.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.ui.cell.account.CellRegist;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionPlatDetail;

final class HotQuestionClickListener implements AdapterBuilder.OnItemClickListener {
    final LayMain layMain;

    HotQuestionClickListener(LayMain layMain) {
        this.layMain = layMain;
    }

    @Override
    public void onClick(View host, View convertView, ViewGroup parent, int position) {
        layMain.hospitalList.getOnItemClickListener();
        Gethotquestionlist questionInfo = layMain.hotQuestions.get(position);
        // redirectIfNotLoggedIn returns true when it redirected, and then nothing is opened here.
        if (!CellRegist.redirectIfNotLoggedIn(layMain.context)) {
            // Type 1 opens the chat detail with the owner's uid as docId and question_type 1. Any
            // other type opens CellQuestionPlatDetail with question_type 0 and no docId.
            if (questionInfo.getType() == 1) {
                Intent intent = new Intent(layMain.context, CellQuestionChatDetail2.class);
                intent.putExtra("questionId", questionInfo.getQid());
                intent.putExtra("docId", questionInfo.getOwner_uid());
                intent.putExtra("question_type", 1);
                ((Activity) layMain.context).startActivity(intent);
            } else {
                Intent intent = new Intent(layMain.context, CellQuestionPlatDetail.class);
                intent.putExtra("questionId", questionInfo.getQid());
                intent.putExtra("question_type", 0);
                ((Activity) layMain.context).startActivity(intent);
            }
        }
    }
}
