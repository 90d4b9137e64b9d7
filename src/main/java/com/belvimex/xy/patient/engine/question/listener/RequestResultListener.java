/*
 * Callback that receives a bare RequestResult, with no typed content attached to it.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 请求结果回调
 */
public interface RequestResultListener {
	void onResult(RequestResult requestResult);
}
