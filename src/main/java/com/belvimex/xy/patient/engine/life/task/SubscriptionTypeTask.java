/*
 * Fetches subscription types for a list of names and an int type through
 * LifeApi.getTypeAndSubscription, then reports the typed list to a SubscriptionTypeCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTypeCallback;

import java.util.List;

/**
 * 文章类型/文章列表
 */
public final class SubscriptionTypeTask implements Task2 {

    private SubscriptionTypeCallback callback;

    /**
     * Held by reference like the other fields; edits to the caller's list before run() reach the
     * request.
     */
    private List<String> names;

    private int type;

    public SubscriptionTypeTask(List<String> names, int type, SubscriptionTypeCallback callback) {
        this.names = names;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {

        RequestContentResult<List<PwEySubscriptionType>> result = new LifeApi().getTypeAndSubscription(names, type);

        callback.onSubscriptionTypesLoaded(result);
    }
}
