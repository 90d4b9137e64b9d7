/*
 * Submits a points-to-love-value exchange. run builds an authenticated POST with three form
 * parameters and executes it synchronously on the running thread. It then passes the raw
 * RequestResult straight to the callback without parsing it into a bean.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

import java.util.ArrayList;

/**
 * 功能说明：积分兑换有爱值Task
 * <p>
 */
public final class ExchangeTask implements Task2 {

    private RequestCallback callback;
    private int loveValue;
    private int changeScore;
    private int afterIntegral;

    /**
     * Arguments arrive as loveValue, afterIntegral, changeScore; afterIntegral is sent as
     * exchange_point and changeScore as change_point.
     */
    public ExchangeTask(int loveValue, int afterIntegral, int changeScore, RequestCallback callback) {
        this.callback = callback;
        this.loveValue = loveValue;
        this.changeScore = changeScore;
        this.afterIntegral = afterIntegral;
    }

    @Override
    public void run() {
        new WealthRequest();
        RequestBuilder requestInfo = RequestHeaders.getAuthedRequest();
        requestInfo.setUrl("https://api.example/xy/index.php" + "?m=app&app=app&c=wealth&a=doExchange");
        // The parameter list is replaced with a fresh empty list before the three values are
        // added, so the params hold only these three.
        requestInfo.setParams(new ArrayList());
        // Ints become decimal strings, so a loveValue of 30 is sent as "30".
        requestInfo.getParams().add(new RequestParam("exchange_lovevalue", "" + loveValue));
        requestInfo.getParams().add(new RequestParam("exchange_point", "" + afterIntegral));
        requestInfo.getParams().add(new RequestParam("change_point", "" + changeScore));
        requestInfo.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(requestInfo).execute();
        // The callback runs only after execute has returned, on the same thread.
        callback.onResult(result);
    }
}
