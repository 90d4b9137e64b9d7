/*
 * Looks up a real-payment order's details. run() passes the stored order id to
 * PayApi.getRealPayOrderDetail and hands the RequestContentResult<PayRechargeResultWithInfo> to
 * the callback.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResultWithInfo;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeWithInfoCallback;

/**
 * 支付方法查询
 */
public final class RechargeInfoQueryTask implements Task2 {
    /** 订单号 */
    private String orderId;
    /** 回调 */
    private PayRechargeWithInfoCallback callback;

    public RechargeInfoQueryTask(String orderId, PayRechargeWithInfoCallback callback) {
        super();
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Same result type as RechargeInfoTask, but the call takes no channel argument.
        RequestContentResult<PayRechargeResultWithInfo> result = new PayApi().getRealPayOrderDetail(orderId);
        callback.onResult(result);
    }
}
