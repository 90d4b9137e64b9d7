/*
 * Builds the consult question screen, with a title bar and a CellPhysicianVisit view added to the
 * body container. The title bar's right button opens CellQuestionAsk through
 * CellQuestionConsultTitleListener. The activity owns the visit view for its whole life: it
 * resumes the current question on create, refreshes on every resume and releases on destroy.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.patient.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Title: CellQuestionConsult
 * Description: 咨询提问
 */
@ContentView(R.layout.cell_question_consult)
public class CellQuestionConsult extends CellXiaojingBase {
    CellPhysicianVisit physicianVisit;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must run before findViewById, because it sets the content view declared by the
        // ContentView annotation.
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRight(
                this,
                "\u54a8\u8be2\u63d0\u95ee",
                "\u63d0\u95ee",
                new CellQuestionConsultTitleListener(this));
        // The layout must contain a LinearLayout with id body, or the cast and addView fail.
        this.physicianVisit = new CellPhysicianVisit(this, null, null);
        ((LinearLayout) findViewById(R.id.body)).addView(this.physicianVisit);
        this.physicianVisit.resumeCurrentQuestion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.physicianVisit.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first one, so the view also updates after the
        // ask screen opened by the title button closes.
        this.physicianVisit.refresh();
    }
}
