/*
 * Runnable unit for one pay-parameter lookup. run() performs the request synchronously on
 * whichever thread executes the task, then hands the result straight to the listener.
 */
package com.belvimex.xy.patient.engine.patientpay.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.patientpay.bean.PayParam;
import com.belvimex.xy.patient.engine.patientpay.callback.PayResultListener;
import com.belvimex.xy.patient.engine.patientpay.request.PayParamRequest;

public final class PayParamTask implements Task2 {
    private int payId;
    private PayResultListener callback;

    public PayParamTask(int payId, PayResultListener listener){
        this.payId = payId;
        this.callback = listener;
    }

    @Override
    public final void run(){
        RequestContentResult<PayParam> result = new PayParamRequest().fetchPayParam(payId);
        // Called unconditionally, so the listener given to the constructor must not be null.
        callback.onResult(result);
    }
}
