/*
 * Task that fetches a patient's inspection result items. It stores the patient ID and callback
 * when built. When run, it makes the request and passes the result on.
 */
package com.belvimex.xy.patient.engine.illcheckresult.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.api.IllCheckApi;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCheckResultDetail;
import com.belvimex.xy.patient.engine.illcheckresult.callback.CheckResultDetailCallback;

import java.util.List;

public final class CheckResultDetailTask implements Task2 {

    private String patientId;
    private CheckResultDetailCallback callback;

    public CheckResultDetailTask(String patientId,
                         CheckResultDetailCallback callback) {
        this.callback = callback;
        this.patientId = patientId;
    }

    @Override
    public final void run() {
        // A new IllCheckApi is made for every run, so no API instance is shared across tasks.
        IllCheckApi api = new IllCheckApi();
        RequestContentResult<List<IllCheckResultDetail>> result = api.getInspResultDetails(patientId);
        // Delivered synchronously within run, on whatever thread executes the task, with the
        // result passed through unaltered.
        callback.onResult(result);
    }
}
