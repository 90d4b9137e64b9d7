/*
 * Callback that receives a PayResultState directly, not wrapped in a request result.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.xy.common.engine.pay.bean.PayResultState;

public interface PayResultStateCallback {
    void onResult(PayResultState payResultState);
}
