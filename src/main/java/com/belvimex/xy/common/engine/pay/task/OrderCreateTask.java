/*
 * Prepares a single-order parameter map in one of two shapes. In run() it sends the one-element
 * list through PayApi.addUseOrder and passes the RequestContentResult<OrderInfo> to the callback.
 * The two constructors differ only in which keys they fill; both set out_trade_no, good_code and
 * num.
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
public final class OrderCreateTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 请求回调 */
    private OrderInfoCallback callback;

    /**
     * Appointment shape: adds the two mobiles, time_num and appointment_time, but no
     * unscramble_id.
     */
    public OrderCreateTask(String goodCode, int num, String uidMobile, String touidMobile,
                           int timeNum, String appointmentTime, String outTradeNo, OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("num", num);
        params.put("uid_mobile", uidMobile);
        params.put("touid_mobile", touidMobile);
        params.put("time_num", timeNum);
        params.put("appointment_time", appointmentTime);
        params.put("out_trade_no", outTradeNo);
        orders.add(params);
        this.callback = callback;
    }

    /**
     * Shorter shape that carries unscramble_id instead of the mobile and appointment fields.
     */
    public OrderCreateTask(String out_trade_no, String goodCode, int num, int unscrambleId,
                           OrderInfoCallback callback) {
        Map params = new HashMap();
        params.put("out_trade_no", out_trade_no);
        params.put("good_code", goodCode);
        params.put("num", num);
        params.put("unscramble_id", unscrambleId);
        orders.add(params);
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Whichever constructor ran, exactly one map goes out.
        RequestContentResult<OrderInfo> result = new PayApi().addUseOrder(orders);
        callback.onResult(result);
    }
}
