/*
 * Wraps one purchase order as a single parameter map in a one-element list. When run() executes it
 * sends the list through PayApi.addPayOrder and reports the RequestContentResult<OrderInfo> to the
 * callback on that same thread.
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

/**
 * 添加购买订单
 */
public final class BuyOrderTask implements Task2 {
    /** 购买订单 */
    private HashMap params = new HashMap();
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 请求回调 */
    private OrderInfoCallback callback;

    public BuyOrderTask(String buyDes, String goodCode, int feeId, int payNum, OrderInfoCallback callback) {
        params.put("buy_des", buyDes);
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", payNum);
        // The list receives the params field itself, not a copy, so run() sends the map filled
        // above. The int arguments are stored boxed as Integer.
        orders.add(params);
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<OrderInfo> result = new PayApi().addPayOrder(orders);
        callback.onResult(result);
    }
}
