/*
 * Queued unit of work that saves the drug list for a date. Nothing is sent until the queue calls
 * run(), which posts the list through DrugRequest and passes the raw RequestResult to the
 * MobileCallback without inspecting it.
 */
package com.belvimex.xy.common.engine.patient.task;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;
import com.belvimex.xy.common.engine.patient.request.DrugRequest;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;

import java.util.List;

public final class DrugSaveTask implements Task2 {
    private MobileCallback callback;
    private String date;
    private List<DrugInfo> drugs;

    public DrugSaveTask(List<DrugInfo> list, String date, MobileCallback callback) {
        this.date = date;
        this.drugs = list;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // drugs is the caller's list reference, so edits made to it after queuing but before run()
        // are included in the saved body.
        RequestResult saveRehabilitationPath = new DrugRequest().saveRehabilitationPath(this.drugs, this.date);
        this.callback.onResult(saveRehabilitationPath);
    }
}
