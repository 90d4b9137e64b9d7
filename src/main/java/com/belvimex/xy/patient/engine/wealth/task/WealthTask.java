/*
 * Loads the user's wealth summary. run creates a fresh WealthRequest, blocks on getMyWealth and
 * hands the typed MyWealth result to the callback.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.wealth.bean.MyWealth;
import com.belvimex.xy.patient.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

/**
 * 功能说明：加载我的财富Task
 * <p>
 *
 */
public final class WealthTask implements Task2 {

    private WealthCallback callback;

    public WealthTask(WealthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        RequestContentResult<MyWealth> result = wealthRequest.getMyWealth();
        // Invoked on the thread that executes run, once per run.
        callback.onResult(result);
    }
}
