/*
 * Builds one order map from good_code, fee_id, pay_num and num, plus constructor-specific extras,
 * and keeps the payment channel beside it. In run() it submits both through PayApi.addRealPayOrder
 * and hands the RequestContentResult<PayRechargeResult> to the callback. Its three constructors
 * mirror those of OrderListTask, but the task calls addRealPayOrder with a channel instead of
 * addPayOrderAndUseOrder.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RechargeListTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 渠道 */
    private String channel;
    /** 请求回调 */
    private PayRechargeCallback callback;

    /**
     * Adds unscramble_id to the four shared keys.
     */
    public RechargeListTask(String goodCode, int feeId, int pay_num, int num,
                            int unscrambleId, String channel, PayRechargeCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        params.put("unscramble_id", unscrambleId);
        orders.add(params);
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * Only the four shared keys, the same map RechargeTask builds.
     */
    public RechargeListTask(String goodCode, int feeId, int pay_num, int num,
                            String channel, PayRechargeCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        orders.add(params);
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * Appointment shape: adds both mobiles, time_num, appointment_time and out_trade_no.
     */
    public RechargeListTask(String goodCode, int feeId, int pay_num, int num,
                            String uidMobile, String touidMobile, int timeNum,
                            String appointmentTime, String out_trade_no, String channel,
                            PayRechargeCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        params.put("uid_mobile", uidMobile);
        params.put("touid_mobile", touidMobile);
        params.put("time_num", timeNum);
        params.put("appointment_time", appointmentTime);
        params.put("out_trade_no", out_trade_no);
        orders.add(params);
        // The channel stays outside the map and is passed as a separate argument in run().
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Exactly one map is sent, whichever constructor filled it.
        RequestContentResult<PayRechargeResult> result = new PayApi().addRealPayOrder(orders, channel);
        callback.onResult(result);
    }
}
