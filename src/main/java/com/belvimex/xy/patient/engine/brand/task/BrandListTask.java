/*
 * When run, this fetches the event list through BrandApi.fetchBrandList and passes the typed
 * result to the stored callback.
 */
package com.belvimex.xy.patient.engine.brand.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.brand.api.BrandApi;
import com.belvimex.xy.patient.engine.brand.bean.BrandListBean;
import com.belvimex.xy.patient.engine.brand.callback.BrandListCallback;

import java.util.List;

/**
 * 功能：获取活动列表
 */

public final class BrandListTask implements Task2 {

    private BrandListCallback callback;

    public BrandListTask(BrandListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BrandApi api = new BrandApi();
        // The result is typed as a list of BrandListBean.
        RequestContentResult<List<BrandListBean>> result = api.fetchBrandList();
        // The result reaches the callback unchanged, whatever its outcome, on the thread running
        // this task.
        this.callback.onResult(result);
    }
}
