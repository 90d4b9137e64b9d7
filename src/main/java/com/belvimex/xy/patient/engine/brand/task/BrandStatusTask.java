/*
 * When run, this fetches the status of one event through BrandApi.fetchBrandStatus and forwards
 * the typed result to the stored callback.
 */
package com.belvimex.xy.patient.engine.brand.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.brand.api.BrandApi;
import com.belvimex.xy.patient.engine.brand.bean.BrandStatusBean;
import com.belvimex.xy.patient.engine.brand.callback.BrandStatusCallback;

/**
 * 功能：获取活动状态
 */

public final class BrandStatusTask implements Task2 {

    /**
     * Holds the eventId that BrandTasks.getBrandStatus passes in.
     */
    private int brandId;
    private BrandStatusCallback callback;

    public BrandStatusTask(int brandId, BrandStatusCallback callback) {
        this.brandId = brandId;
        this.callback = callback;
    }

    @Override
    public void run() {
        BrandApi api = new BrandApi();
        RequestContentResult<BrandStatusBean> result = api.fetchBrandStatus(brandId);
        // The result is forwarded unchanged, whether it succeeded or failed, on the thread that
        // runs this task.
        this.callback.onResult(result);
    }
}
