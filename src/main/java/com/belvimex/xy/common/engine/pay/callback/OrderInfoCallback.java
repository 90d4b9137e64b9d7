/*
 * Callback for a typed OrderInfo request result, the type that addPayOrder and addBalancePay
 * return.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;

public interface OrderInfoCallback {
    void onResult(RequestContentResult<OrderInfo> requestContentResult);
}
