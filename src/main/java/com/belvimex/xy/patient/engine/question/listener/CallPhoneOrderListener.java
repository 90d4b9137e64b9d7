/*
 * Callback receiving a RequestContentResult with a CallPhoneOrderBean; it has the same shape as
 * CallPhoneOrderOnceListener but is a separate type.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;

/**
 * 电话一对一咨询订单查询
 *
 */
public interface CallPhoneOrderListener {
	void onResult(RequestContentResult<CallPhoneOrderBean> requestContentResult);
}
