/*
 * Loads the user's love-value summary. run creates a fresh WealthRequest, blocks on getMyLoveValue
 * and hands the typed result to the callback.
 */
package com.belvimex.xy.patient.engine.wealth.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.wealth.bean.MyloveValue;
import com.belvimex.xy.patient.engine.wealth.callback.LoveValueCallback;
import com.belvimex.xy.patient.engine.wealth.request.WealthRequest;

/**
 * 功能说明：加载我的有爱值Task
 * <p>
 *
 */
public final class LoveValueTask implements Task2 {

    private LoveValueCallback callback;

    public LoveValueTask(LoveValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WealthRequest wealthRequest = new WealthRequest();
        RequestContentResult<MyloveValue> result = wealthRequest.getMyLoveValue();
        // Invoked on the thread that executes run, once per run.
        callback.onResult(result);
    }
}
