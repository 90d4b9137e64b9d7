/*
 * Posts one event id to the addeventuser action and passes the raw result to the callback. The
 * stored id and callback are used only when run is called.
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
 * 功能：活动报名
 */
public final class AddEventUserTask implements Task2 {

    private int eventId;
    private RequestCallback callback;

    public AddEventUserTask(int eventId, RequestCallback callback) {
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new BrandApi();
        // The builder from getAuthedRequest is the base, and this method sets the URL, params and
        // method on it.
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=events&a=addeventuser");
        // A new list replaces whatever params the builder held, so the request carries only eid.
        builder.setParams(new ArrayList());
        // The id is converted with String.valueOf; for example, 7 is sent as eid=7.
        builder.getParams().add(new RequestParam("eid", String.valueOf(eventId)));
        builder.setMethod(RequestBuilder.METHOD_POST);
        RequestResult requestResult = new BaseRequest(builder).execute();
        // The callback gets the result unchanged, on the same thread as run. If the callback is
        // null, the exception comes after the post has already run.
        this.callback.onResult(requestResult);
    }
}
