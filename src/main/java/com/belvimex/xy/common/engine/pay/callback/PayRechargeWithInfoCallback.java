/*
 * Callback for the result of either PayApi order-detail lookup, typed with
 * PayRechargeResultWithInfo.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResultWithInfo;

public interface PayRechargeWithInfoCallback {
    void onResult(RequestContentResult<PayRechargeResultWithInfo> result);
}
