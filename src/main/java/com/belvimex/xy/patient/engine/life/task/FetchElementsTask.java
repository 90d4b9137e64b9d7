/*
 * Fetches the user's nutrient element list through LifeApi.getUserElements and hands the result to
 * ElementCallback.onElementsLoaded, blocking the running thread until the call returns.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.ElementBean;
import com.belvimex.xy.patient.engine.life.callbacks.ElementCallback;

import java.util.List;

/**
 * 获取营养元素
 * 
 */
public final class FetchElementsTask implements Task2 {

    private ElementCallback callback;

    public FetchElementsTask(ElementCallback callback) {
        this.callback = callback;
    }

    /**
     * No input is needed, so the same task instance can be run again to refresh the list.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取用户营养元素及饮食信息
        RequestContentResult<List<ElementBean>> result = api.getUserElements();
        // 4. 回调
        callback.onElementsLoaded(result);
    }
}
