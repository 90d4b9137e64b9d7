/*
 * Builds one order map of good_code, num and fee_id. When run() executes it sends the map through
 * PayApi.addUseOrder and forwards the RequestContentResult<OrderInfo> to the callback.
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

public final class SimpleOrderTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 请求回调 */
    private OrderInfoCallback callback;

    public SimpleOrderTask(String goodCode, int num, int feeId, OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("num", num);
        params.put("fee_id", feeId);
        params.put("num", num);
        // The map ends up with three entries, because a repeated put on a key replaces the earlier
        // value, here with the same num.
        orders.add(params);
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Same API call as OrderCreateTask, with a smaller map.
        RequestContentResult<OrderInfo> result = new PayApi().addUseOrder(orders);
        callback.onResult(result);
    }
}
