/*
 * Pays an existing order from balance. run() passes only the stored order id to
 * PayApi.addBalancePay and forwards the RequestContentResult<OrderInfo> to the callback on the
 * thread running the task.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;

/**
 * 添加余额订单
 */
public final class OrderInfoTask implements Task2 {
    /** 订单名称 */
    private String orderId;
    /** 请求回调 */
    private OrderInfoCallback callback;

    public OrderInfoTask(String orderId, OrderInfoCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Unlike the map-based tasks, this one assembles no parameters; the id is the whole
        // request input.
        RequestContentResult<OrderInfo> result = new PayApi().addBalancePay(orderId);
        callback.onResult(result);
    }
}
