/*
 * Builds one order map from good_code, fee_id, pay_num and num, plus optional extras, and wraps it
 * in a one-element list. In run() it submits the list with PayApi.addPayOrderAndUseOrder and hands
 * the RequestContentResult<OrderInfo> to the callback. The three constructors share those four
 * keys and differ only in what they add.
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
 * 添加支付订单
 */
public final class OrderListTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 请求回调 */
    private OrderInfoCallback callback;

    /**
     * Adds unscramble_id to the four shared keys.
     */
    public OrderListTask(String goodCode, int feeId, int pay_num, int num,
                         int unscrambleId, OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        params.put("unscramble_id", unscrambleId);
        orders.add(params);
        this.callback = callback;
    }

    /**
     * Only the four shared keys. OrderSubmitTask builds the same map shape for the same API call.
     */
    public OrderListTask(String goodCode, int feeId, int pay_num, int num,
                         OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        orders.add(params);
        this.callback = callback;
    }

    /**
     * Adds both mobiles, time_num and appointment_time. Unlike the matching RechargeListTask
     * constructor, it sets no out_trade_no.
     */
    public OrderListTask(String goodCode, int feeId, int pay_num, int num,
                         String uidMobile, String touidMobile, int timeNum,
                         String appointmentTime, OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        params.put("uid_mobile", uidMobile);
        params.put("touid_mobile", touidMobile);
        params.put("time_num", timeNum);
        params.put("appointment_time", appointmentTime);
        orders.add(params);
        this.callback = callback;
    }

    @Override
    public final void run() {
        // One request carries the single map, whichever constructor filled it.
        RequestContentResult<OrderInfo> result = new PayApi().addPayOrderAndUseOrder(orders);
        callback.onResult(result);
    }
}
