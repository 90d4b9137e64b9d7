/*
 * Callback that OnLineAskTask invokes with the RequestContentResult wrapping an OnLineAskBean
 * value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.OnLineAskBean;

/**
 * 在线咨询
 */
public interface OnLineAskListener {
	void onResult(RequestContentResult<OnLineAskBean> result);
}
