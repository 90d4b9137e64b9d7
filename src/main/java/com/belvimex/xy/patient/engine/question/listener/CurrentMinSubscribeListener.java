/*
 * Callback that CurrentMinSubscribeTask invokes with the RequestContentResult wrapping a
 * CurrentMinSubscribeableTime value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.CurrentMinSubscribeableTime;

/**
 * 当前最早可预约时间回调
 */
public interface CurrentMinSubscribeListener {
	void onResult(RequestContentResult<CurrentMinSubscribeableTime> result);
}
