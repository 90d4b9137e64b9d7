/*
 * Loads the point-exchange figures. run creates a fresh WealthRequest, blocks on getPointChange
 * and hands the typed PointChange result to the callback.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.wealth.bean.PointChange;
import com.belvimex.xy.patient.engine.wealth.callback.PointChangeCallback;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

/**
 * 功能说明：加载积分兑换Task
 * <p>
 *
 */
public final class PointChangeTask implements Task2 {

    private PointChangeCallback callback;

    public PointChangeTask(PointChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        RequestContentResult<PointChange> result = wealthRequest.getPointChange();
        // Invoked on the thread that executes run, once per run.
        callback.onResult(result);
    }
}
