/*
 * Task that fetches a patient's fee bill line items. It stores the patient ID and callback when
 * built. When run, it makes the request and hands the result to the callback.
 */
package com.belvimex.xy.patient.engine.illcheckresult.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.api.IllCheckApi;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllChargeDetail;
import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeDetailCallback;

import java.util.List;

public final class ChargeDetailTask implements Task2 {

    private String patientId;
    private ChargeDetailCallback callback;

    public ChargeDetailTask(String patientId,
                         ChargeDetailCallback callback) {
        this.patientId = patientId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Each run creates its own IllCheckApi instance, so tasks share no API object.
        IllCheckApi api = new IllCheckApi();
        RequestContentResult<List<IllChargeDetail>> result = api.getFeeBillDetails(patientId);
        // Called synchronously inside run, so the callback executes on the thread running this
        // task and receives the result unchanged.
        callback.onResult(result);
    }
}
