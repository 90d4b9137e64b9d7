/*
 * Single-method callback receiving a RequestContentResult wrapping a PwEyAsk value; same shape as
 * PwEyAskListener.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;

/**
 * 获取复诊相关数据
 */
public interface PwEyAskCommonListener {
    void onResult(RequestContentResult<PwEyAsk> result);
}
