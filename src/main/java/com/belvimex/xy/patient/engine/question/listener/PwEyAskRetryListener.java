/*
 * Single-method callback receiving a RequestContentResult wrapping PwEyAsk; same signature as
 * PwEyAskListener but a distinct type.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;

/**
 * 获取复诊相关数据
 */
public interface PwEyAskRetryListener {
    void onResult(RequestContentResult<PwEyAsk> result);
}
