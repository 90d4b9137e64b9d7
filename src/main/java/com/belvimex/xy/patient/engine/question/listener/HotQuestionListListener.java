/*
 * Callback shared by HotQuestionListTask and HotQuestionPagedTask, both of which pass it a
 * RequestContentResult holding Gethotquestionlist entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;

import java.util.List;

/**
 * 热点问题返回
 *
 */
public interface HotQuestionListListener {
	void onResult(RequestContentResult<List<Gethotquestionlist>> result);
}
