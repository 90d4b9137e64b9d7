/*
 * Task that fetches a patient's fee bill list. It stores the launcher's arguments when built. When
 * run, it requests the bills and delivers the list to its callback.
 */
package com.belvimex.xy.patient.engine.illcheckresult.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.api.IllCheckApi;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCharge;
import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeCallback;

import java.util.List;

public final class ChargeTask implements Task2 {

    private String patientId;
    private String billNumber;
    private int index;
    private int size;
    private int status;
    private ChargeCallback callback;

    public ChargeTask(String patientId, String billNumber, int index, int size, int status,
                         ChargeCallback callback) {
        this.patientId = patientId;
        this.index = index;
        this.size = size;
        this.status = status;
        this.billNumber = billNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IllCheckApi api = new IllCheckApi();
        // The patient ID and bill number go to getFeeBills, and whatever result it returns is
        // passed straight to the callback below.
        RequestContentResult<List<IllCharge>> result = api.getFeeBills(patientId, billNumber);
        // Runs on the task's own thread; a null callback throws NullPointerException here, after
        // the request has already been made.
        callback.onResult(result);
    }
}
