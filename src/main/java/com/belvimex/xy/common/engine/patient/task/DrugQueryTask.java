/*
 * Queued unit of work for the drug query. The constructor only stores the arguments. run()
 * performs the request through DrugRequest and hands the result, success or failure, to the
 * listener on whatever thread executes the task.
 */
package com.belvimex.xy.common.engine.patient.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.patient.callback.DrugQueryListener;
import com.belvimex.xy.common.engine.patient.request.DrugRequest;

public final class DrugQueryTask implements Task2 {
    private DrugQueryListener callback;
    private String date;
    private String patientId;
    private String piIds;

    public DrugQueryTask(String patientId, String date, String piIds, DrugQueryListener callback) {
        this.patientId = patientId;
        this.piIds = piIds;
        this.date = date;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback is called unconditionally, so it must be non-null when the task is created.
        this.callback.onResult(new DrugRequest().queryRehabilitationPath(this.patientId, this.date, this.piIds));
    }
}
