/*
 * Fetches a real-payment order's details for a given channel. run() sends the order id and channel
 * to PayApi.getRealPayOrderDetailByPayFrom and forwards the
 * RequestContentResult<PayRechargeResultWithInfo> to the callback.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResultWithInfo;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeWithInfoCallback;

public final class RechargeInfoTask implements Task2 {
    /** 订单号 */
    private String orderId;
    /** 渠道 */
    private String channel;
    /** 请求回调 */
    private PayRechargeWithInfoCallback callback;

    public RechargeInfoTask(String orderId, String channel, PayRechargeWithInfoCallback callback) {
        super();
        this.orderId = orderId;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both stored values go through unchanged, and the callback runs on the thread that
        // performed the request.
        RequestContentResult<PayRechargeResultWithInfo> result = new PayApi()
                .getRealPayOrderDetailByPayFrom(orderId, channel);
        callback.onResult(result);
    }
}
