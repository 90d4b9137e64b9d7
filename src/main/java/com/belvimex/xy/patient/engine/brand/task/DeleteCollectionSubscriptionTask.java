/*
 * Posts one subscription id to the delcollsubscri action of the life controller and hands the raw
 * result to the callback. This differs from the other event tasks in both the controller and the
 * parameter name.
 */
package com.belvimex.xy.patient.engine.brand.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.brand.api.BrandApi;

import java.util.ArrayList;

/**
 * 功能：取消收藏订阅
 */
public final class DeleteCollectionSubscriptionTask implements Task2 {

    private int subscriptionId;
    private RequestCallback callback;

    public DeleteCollectionSubscriptionTask(int subscriptionId, RequestCallback callback) {
        this.subscriptionId = subscriptionId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new BrandApi();
        // The base builder comes from getAuthedRequest, and the URL, params and method are set on
        // it here.
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=life&a=delcollsubscri");
        // A new list replaces any params the builder had, so only subscription_id is sent.
        builder.setParams(new ArrayList());
        // The parameter is subscription_id, not eid; for example, id 9 is sent as
        // subscription_id=9.
        builder.getParams().add(new RequestParam("subscription_id", String.valueOf(subscriptionId)));
        builder.setMethod(RequestBuilder.METHOD_POST);
        RequestResult requestResult = new BaseRequest(builder).execute();
        // The result goes unchanged to the callback on the thread running run, and a null callback
        // throws only after the request.
        this.callback.onResult(requestResult);
    }
}
