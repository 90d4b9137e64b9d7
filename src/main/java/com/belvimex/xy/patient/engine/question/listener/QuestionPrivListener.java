/*
 * Callback that QuestionPrivTask invokes with the RequestContentResult wrapping a Getquestionpriv
 * value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getquestionpriv;

/**
 * 获取复诊提问数据
 *
 */
public interface QuestionPrivListener {
	void onResult(RequestContentResult<Getquestionpriv> result);
}
