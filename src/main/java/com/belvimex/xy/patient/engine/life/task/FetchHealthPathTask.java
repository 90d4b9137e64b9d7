/*
 * Loads rehabilitation path entries through LifeApi.fetchRehabPaths using a category, a ratio and
 * a count, and delivers the list result to HealthPathListCallback on the thread running the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.HealthPathListBean;
import com.belvimex.xy.patient.engine.life.callbacks.HealthPathListCallback;

import java.util.List;

/**
 * 康复路径
 * 
 */
public final class FetchHealthPathTask implements Task2 {

    private double ratio;

    private int count;

    private int category;

    private HealthPathListCallback callback;

    /**
     * The constructor takes category, ratio, count in that order, which is also the order run
     * passes them to fetchRehabPaths.
     */
    public FetchHealthPathTask(int category, double ratio, int count,
                               HealthPathListCallback callback) {
        this.category = category;
        this.ratio = ratio;
        this.count = count;
        this.callback = callback;
    }

    /**
     * The three fields are read only here, so their values at run time are the ones sent.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 调用后台API获取康复路径
        RequestContentResult<List<HealthPathListBean>> result =
                api.fetchRehabPaths(category, ratio, count);
        // 4. 回调
        callback.onHealthPathsLoaded(result);
    }
}
