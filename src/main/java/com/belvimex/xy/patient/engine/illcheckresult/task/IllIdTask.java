/*
 * Task that submits a case for a patient and returns the new case ID. It pairs patientId with
 * sourceId in one addCase request. It then forwards the result to the callback.
 */
package com.belvimex.xy.patient.engine.illcheckresult.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.api.IllCheckApi;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllId;
import com.belvimex.xy.patient.engine.illcheckresult.callback.IllIdCallback;

public final class IllIdTask implements Task2 {

    private String patientId;
    private String sourceId;
    private IllIdCallback callback;

    public IllIdTask(String patientId, String sourceId,
                         IllIdCallback callback) {
        this.callback = callback;
        this.sourceId = sourceId;
        this.patientId = patientId;
    }

    @Override
    public final void run() {
        IllCheckApi api = new IllCheckApi();
        // Each run issues a fresh addCase request, so running the same task twice submits the case
        // twice.
        RequestContentResult<IllId> result = api.addCase(patientId, sourceId);
        // Invoked on the executing thread right after the request returns.
        callback.onResult(result);
    }
}
