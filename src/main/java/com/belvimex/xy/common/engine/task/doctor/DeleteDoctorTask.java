/*
 * Background task that asks the server to delete one doctor by id through an authorised POST to
 * the deldocandpat action. Sending it through TokenRefreshRequest means a 1102 result gets one
 * token refresh and retry; only a successful result makes the dispatcher announce the removed id,
 * and the callback receives every result.
 */
package com.belvimex.xy.common.engine.task.doctor;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.listener.ListenerDispatcher;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.engine.task.stats.DoctorStatsReporter;

import java.util.ArrayList;

public final class DeleteDoctorTask implements Task2 {

    private int doctorId;
    private ResultCallback callback;
    private ListenerDispatcher dispatcher;
    
    public DeleteDoctorTask(int doctorId, ResultCallback callback, ListenerDispatcher dispatcher) {
        super();
        this.doctorId = doctorId;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        new DoctorStatsReporter();
        RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
        requestBuilder.setUrl("https://api.health-service.example/xy/index.php"
                + "?m=app&app=app&c=personal&a=deldocandpat");
        // A new list is set, holding just doctor_id as a decimal string.
        requestBuilder.setParams(new ArrayList<RequestParam>());
        requestBuilder.getParams().add(new RequestParam("doctor_id", "" + this.doctorId));
        requestBuilder.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new TokenRefreshRequest(requestBuilder).execute();
        if (result.getResultCode().isSuccess())
            this.dispatcher.notifyRemoved(this.doctorId);
        // Runs on every path, after the dispatcher, on whichever thread runs the task.
        this.callback.onResult(result);
    }

}
