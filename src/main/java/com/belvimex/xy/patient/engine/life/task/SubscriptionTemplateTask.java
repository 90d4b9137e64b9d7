/*
 * Requests subscription templates for a list of names through LifeApi and hands the typed list to
 * a SubscriptionTemplateCallback when run() executes.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTemplateCallback;

import java.util.List;

/**
 * 获取资讯模板
 */
public final class SubscriptionTemplateTask implements Task2 {

    private SubscriptionTemplateCallback callback;

    /**
     * Kept by reference, not copied, so changing the caller's list before run() changes what is
     * requested.
     */
    private List<String> names;

    public SubscriptionTemplateTask(List<String> names, SubscriptionTemplateCallback callback) {
        this.names = names;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<SubscriptionTemplate>> result = new LifeApi().getSubscriptionTemplates(names);
        callback.onSubscriptionTemplatesLoaded(result);
    }

}
