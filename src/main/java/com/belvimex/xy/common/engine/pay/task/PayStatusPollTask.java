/*
 * Polls an order's payment state through PayApi.getOrderStatus until it reports paid or finished,
 * or until the wait budget runs out. It then calls the callback exactly once with the last result
 * fetched.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.bean.PayOrderState;
import com.belvimex.xy.common.engine.pay.callback.PayOrderStateCallback;

/**
 * 支付状态轮询任务
 */
public final class PayStatusPollTask implements Task2 {
    private String orderId;
    private PayOrderStateCallback callback;

    public PayStatusPollTask(String orderId, PayOrderStateCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<PayOrderState> result = new RequestContentResult<>();
        int second = 0;
        // Trace: poll, second becomes 2000, sleep 2000 ms; poll again, second becomes 4000, no
        // sleep, and the loop ends. So the task polls at most twice.
        while (second < 3000) {
            try {
                result = new PayApi().getOrderStatus(orderId);
                // Success needs a successful result code, non-null content and
                // isPayedOrFinished(). Any other answer counts as not yet paid.
                if (result.getResultCode().isSuccess() && result.getContent() != null
                        && result.getContent().isPayedOrFinished()) {
                    callback.onResult(result);
                    return;
                }
                second += 2000;
                if (second < 3000) {
                    Thread.sleep(second);
                }
            } catch (InterruptedException e) {
                // an interrupted wait goes on polling
                e.printStackTrace();
            }
        }
        // Reached after the last poll misses, so the callback gets the last fetched result.
        callback.onResult(result);
    }
}
