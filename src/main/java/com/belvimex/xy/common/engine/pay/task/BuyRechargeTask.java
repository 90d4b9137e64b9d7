/*
 * Builds the same four-key purchase map as the plain buy order and keeps the payment channel
 * beside it. In run() it submits both through PayApi.addRealPayOrder and hands the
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

public final class  BuyRechargeTask implements Task2 {
    /** 订单 */
    private List<Map> orders = new ArrayList<Map>();
    /** 渠道 */
    private String channel;
    /** 请求回调 */
    private PayRechargeCallback callback;

    public BuyRechargeTask(String buyDes, String goodCode, int feeId, int pay_num, String channel,
                           PayRechargeCallback callback) {
        Map params = new HashMap();
        params.put("buy_des", buyDes);
        params.put("good_code", goodCode);
        params.put("fee_id", feeId);
        params.put("pay_num", pay_num);
        // The list holds exactly this one map. The channel travels as a separate argument, not as
        // a map key.
        orders.add(params);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<PayRechargeResult> result = new PayApi().addRealPayOrder(orders, channel);
        // A null callback throws here only after the request has been sent.
        callback.onResult(result);
    }
}
