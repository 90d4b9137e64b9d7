/*
 * Callback through which PayParamTask hands back the request result for one batch lookup, whatever
 * its outcome.
 */
package com.belvimex.xy.patient.engine.patientpay.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.patientpay.bean.PayParam;

public interface PayResultListener {
    void onResult(RequestContentResult<PayParam> result);
}
