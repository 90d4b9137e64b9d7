/*
 * Single-method callback through which a caller receives a RequestContentResult carrying an
 * Addquestion value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Addquestion;

/**
 * 新增问题结果回调
 */
public interface AddQuestionListener {
	void onResult(RequestContentResult<Addquestion> requestContentResult);
}
