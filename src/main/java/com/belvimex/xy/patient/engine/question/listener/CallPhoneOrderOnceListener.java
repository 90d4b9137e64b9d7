/*
 * Callback that CallPhoneOrderTask2 invokes with the RequestContentResult of CallPhoneOrderBean
 * from its order-number lookup.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;

/**
 * 电话一对一咨询订单查询
 *
 */
public interface CallPhoneOrderOnceListener {
    void onResult(RequestContentResult<CallPhoneOrderBean> requestContentResult);
}
