/*
 * Callback for a PayRechargeResult request result, the type that requestRecharge and
 * addRealPayOrder return.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.pay.bean.PayRechargeResult;

public interface PayRechargeCallback {
    void onResult(RequestContentResult<PayRechargeResult> requestContentResult);
}
