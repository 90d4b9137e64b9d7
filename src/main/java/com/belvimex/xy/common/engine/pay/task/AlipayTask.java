/*
 * Runs one Alipay payment. run() hands the order string to the Alipay SDK's PayTask, which is
 * bound to the given Activity, and passes the SDK's result map straight to the callback.
 */
package com.belvimex.xy.common.engine.pay.task;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.callback.MapCallback;

import java.util.Map;

public final class AlipayTask implements Task2 {
    /** 订单描述 */
    private String orderString;
    /**
     * 付款从 Activity 跳转
     */
    private Activity activity;
    /**
     * 回调
     */
    private MapCallback callback;

    public AlipayTask(String orderString, Activity activity,
                      MapCallback callback) {
        super();
        this.orderString = orderString;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PayApi();
        // payV2 blocks the calling thread until the payment flow returns. The true argument asks
        // the SDK to show its loading indicator while it works.
        Map<String, String> resultMap = new PayTask(activity).payV2(orderString, true);
        callback.onResult(resultMap);
    }
}
