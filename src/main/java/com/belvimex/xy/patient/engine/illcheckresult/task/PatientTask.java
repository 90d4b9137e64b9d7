/*
 * Task that fetches a patient record by ID. It makes one request on its run and hands the result
 * to its callback.
 */
package com.belvimex.xy.patient.engine.illcheckresult.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.api.IllCheckApi;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;
import com.belvimex.xy.patient.engine.illcheckresult.callback.PatientCallback;

public final class PatientTask implements Task2 {

    private String patientId;
    private PatientCallback callback;

    public PatientTask(String patientId,
                         PatientCallback callback) {
        this.callback = callback;
        this.patientId = patientId;
    }

    @Override
    public final void run() {
        IllCheckApi api = new IllCheckApi();
        // A new IllCheckApi is used for this single request.
        RequestContentResult<Patient> result = api.getPatient(patientId);
        // Runs synchronously on the task's thread, and the callback receives the result exactly as
        // returned.
        callback.onResult(result);
    }
}
