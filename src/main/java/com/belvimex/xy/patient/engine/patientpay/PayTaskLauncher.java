/*
 * Entry point for pay-parameter lookups: requestPayParam wraps the batch id and listener in a
 * PayParamTask and hands it to the shared PayExecutor, so the call returns at once and the result
 * arrives through the listener.
 */
package com.belvimex.xy.patient.engine.patientpay;

import com.belvimex.xy.patient.engine.patientpay.callback.PayResultListener;
import com.belvimex.xy.patient.engine.patientpay.task.PayParamTask;

public final class PayTaskLauncher {

    private static PayTaskLauncher instance = new PayTaskLauncher();

    public static PayTaskLauncher getInstance(){
        return instance;
    }

    public static void requestPayParam(int batch_id, PayResultListener listener){
        PayExecutor.getInstance().addTask(new PayParamTask(batch_id, listener));
    }
}
