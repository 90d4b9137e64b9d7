/*
 * Builds one order map of good_code, fee_id, pay_num and num and keeps the channel separately. In
 * run() it submits both with PayApi.addRealPayOrder and passes the
 * RequestContentResult<PayRechargeResult> to the callback.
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

/**
 * 请求支付调用充值
 */
public final class RechargeTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 渠道 */
    private String channel;
    /** 请求回调 */
    private PayRechargeCallback callback;

    public RechargeTask(String goodCode, int feeId, int pay_num, int num,
                        String channel, PayRechargeCallback callback) {
        Map params = new HashMap();
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        params.put("num", num);
        // Same map shape as RechargeListTask's four-key constructor, so both produce the same
        // request for the same arguments.
        orders.add(params);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<PayRechargeResult> result = new PayApi().addRealPayOrder(orders, channel);
        // A null callback throws only after the request has been sent.
        callback.onResult(result);
    }
}
