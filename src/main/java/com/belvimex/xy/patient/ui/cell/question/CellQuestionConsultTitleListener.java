/*
 * Handles title bar clicks for the consult screen. Back finishes whichever activity is passed in,
 * and the right button starts CellQuestionAsk.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;

import com.belvimex.plugin.ui.title.TitleBar;

/**
 * Title: CellQuestionConsultTitleListener
 * Description: 咨询提问标题监听类
 */
final class CellQuestionConsultTitleListener extends TitleBar.TitleBarClickListener {
    /**
     * Kept because onClickRight gets no activity argument, so this is the context used to start
     * the next screen.
     */
    final CellQuestionConsult consult;

    CellQuestionConsultTitleListener(CellQuestionConsult cellQuestionConsult) {
        this.consult = cellQuestionConsult;
    }

    /**
     * 返回标题监听方法
     */
    @Override
    protected final void onClickBack(Activity activity) {
        activity.finish();
    }

    /**
     * 询问标题监听方法
     */
    @Override
    protected final void onClickRight() {
        Intent intent = new Intent(this.consult, CellQuestionAsk.class);
        this.consult.startActivity(intent);
    }
}
