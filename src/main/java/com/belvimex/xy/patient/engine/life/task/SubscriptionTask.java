/*
 * Loads one page of articles for a group through LifeApi and reports the typed list to a
 * SubscriptionCallback. The group id, page number and page size are fixed when the task is built.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscription;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionCallback;

import java.util.List;

/**
 * 文章列表
 */
public final class SubscriptionTask implements Task2 {

    private SubscriptionCallback callback;
    private int groupId;
    private int page;
    private int pageSize;

    public SubscriptionTask(int groupId, int page, int pageSize, SubscriptionCallback callback) {
        this.groupId = groupId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    /**
     * Paging is left to the caller: to get the next page, build a new task with page incremented.
     */
    @Override
    public final void run() {

        RequestContentResult<List<PwEySubscription>> result = new LifeApi().getSubscriptionList(groupId, page, pageSize);

        callback.onSubscriptionsLoaded(result);
    }
}
