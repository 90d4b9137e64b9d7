/*
 * Loads the user's point figures. run creates a fresh WealthRequest, blocks on getMyPoints and
 * hands the typed MyPoints result to the callback.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.wealth.bean.MyPoints;
import com.belvimex.xy.patient.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

/**
 * 功能说明：加载我的积分Task
 * <p>
 *
 */
public final class PointsTask implements Task2 {

    private PointsCallback callback;

    public PointsTask(PointsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        RequestContentResult<MyPoints> result = wealthRequest.getMyPoints();
        // Invoked on the thread that executes run, once per run.
        callback.onResult(result);
    }
}
