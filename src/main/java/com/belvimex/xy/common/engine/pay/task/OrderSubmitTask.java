/*
 * Submits one order map of good_code, fee_id, pay_num and num through
 * PayApi.addPayOrderAndUseOrder when run() executes, then passes the
 * RequestContentResult<OrderInfo> to the callback.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderSubmitTask implements Task2 {
    // 订单
    private List<Map> orders = new ArrayList<Map>();
    // 请求回调
    private OrderInfoCallback callback;

    public OrderSubmitTask(String goodCode, int feeId,
                           int pay_num, int num, OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        // Ints are boxed into the raw map, so a fee_id of 3 is stored as Integer 3. The list holds
        // only this map.
        orders.add(params);
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<OrderInfo> result = new PayApi().addPayOrderAndUseOrder(orders);
        // The callback runs on the same thread as the request, after the request returns.
        callback.onResult(result);
    }
}
