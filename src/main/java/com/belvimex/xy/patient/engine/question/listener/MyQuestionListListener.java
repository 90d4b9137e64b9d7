/*
 * Callback that MyQuestionListTask invokes with the RequestContentResult holding a page of
 * Getmyquestionlist entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getmyquestionlist;

import java.util.List;

/**
 * 我的问题列表返回
 *
 */
public interface MyQuestionListListener {
	void onResult(RequestContentResult<List<Getmyquestionlist>> result);
}
