/*
 * Sends a prepared PayRecharge object through PayApi.requestRecharge when run() executes and hands
 * the RequestContentResult<PayRechargeResult> to the callback. Unlike the map-based recharge
 * tasks, it assembles no parameters.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.PayRecharge;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;
import com.belvimex.xy.common.engine.pay.callback.PayRechargeCallback;

/**
 * 充值请求
 */
public final class RechargeRequestTask implements Task2 {
    /** 付款对象 */
    private PayRecharge recharge;
    /** 回调 */
    private PayRechargeCallback callback;

    public RechargeRequestTask(PayRecharge recharge, PayRechargeCallback callback) {
        super();
        this.recharge = recharge;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The stored reference is passed as is, so any changes made to the recharge object before
        // run() are visible to the call.
        RequestContentResult<PayRechargeResult> result = new PayApi().requestRecharge(recharge);
        callback.onResult(result);
    }
}
