/*
 * Single-method callback through which a caller receives a RequestContentResult wrapping a
 * CallPhoneTimeInfoBean value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneTimeInfoBean;

/**
 * 电话一对一咨询时间
 *
 */
public interface CallPhoneTimeListener {
	void onResult(RequestContentResult<CallPhoneTimeInfoBean> requestContentResult);
}
