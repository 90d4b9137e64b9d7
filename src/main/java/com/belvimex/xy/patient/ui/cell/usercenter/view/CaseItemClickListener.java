/*
 * Handles a tap on a case row: the tapped case is stored in the static fields of CellCaseDetial,
 * and then either a PharmacyPlanSlot event is posted on the default EventBus or a web view
 * activity opens for that case. The owning LayHospitalCase supplies the case list, the view type
 * and the context, and keeps the last posted event in its caseEvent field.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseDetial;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.PharmacyPlanSlot;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a reference to the owning view instead of a copy of its list, so each tap reads the cases
 * as they stand at that moment, including after a delete or reload.
 */
final class CaseItemClickListener implements AdapterBuilder.OnItemClickListener {
    final LayHospitalCase hospitalCase;

    CaseItemClickListener(LayHospitalCase hospitalCase) {
        this.hospitalCase = hospitalCase;
    }

    @Override
    public final void onClick(View v, View convertView, ViewGroup parent, int position) {
        // The bounds check guards only this static hand-off, and both static fields are given the
        // same object reference.
        if (this.hospitalCase.cases != null && this.hospitalCase.cases.size() > position) {
            CellCaseDetial.caseList = this.hospitalCase.cases.get(position);
            CellCaseDetial.caseListCopy = this.hospitalCase.cases.get(position);
        }
        // The view's own type wins: a view built with type 100 always posts "case_question".
        // Otherwise a case whose getType() is 1 posts "case_detial". Any other case opens the web
        // page, so type 0 with case type 2 goes to the web view.
        if (this.hospitalCase.type == 100) {
            this.hospitalCase.caseEvent = new PharmacyPlanSlot();
            // Both event branches set position 2 and use the case id as the level, so only the
            // label tells them apart.
            this.hospitalCase.caseEvent.setPosition(2);
            this.hospitalCase.caseEvent.setLevel((this.hospitalCase.cases.get(position)).getId());
            this.hospitalCase.caseEvent.setLabel("case_question");
            EventBus.getDefault().post(this.hospitalCase.caseEvent);
        } else if ((this.hospitalCase.cases.get(position)).getType() == 1) {
            this.hospitalCase.caseEvent = new PharmacyPlanSlot();
            this.hospitalCase.caseEvent.setPosition(2);
            this.hospitalCase.caseEvent.setLevel((this.hospitalCase.cases.get(position)).getId());
            this.hospitalCase.caseEvent.setLabel("case_detial");
            EventBus.getDefault().post(this.hospitalCase.caseEvent);
        } else {
            // The context is cast to Activity here, so the owning view must be built with an
            // Activity context or the tap throws ClassCastException.
            Intent webIntent = new Intent(this.hospitalCase.context, CellWebViewBase.class);
            webIntent.putExtra("url", "https://api.clinic.example/xy/index.php?m=app&app=app&c=casehistory&a=getmrtitlebycaseid&case_id=" + (this.hospitalCase.cases.get(position)).getId());
            webIntent.putExtra("title", "病历详情");
            ((Activity) this.hospitalCase.context).startActivity(webIntent);
        }
    }
}
