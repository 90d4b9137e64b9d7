/*
 * Callback for the result of PayApi.getOrderStatus, wrapped as a RequestContentResult of
 * PayOrderState.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.bean.PayOrderState;

public interface PayOrderStateCallback {
    void onResult(RequestContentResult<PayOrderState> result);
}
