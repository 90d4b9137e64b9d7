/*
 * Callback that CommuListLastAskTask invokes with the Getcommulist page result after it has
 * updated its QuestionListNotifier.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;

import java.util.List;

/**
 * 平台最后提问回调
 */
public interface CommuListLastAskListener {
	void onResult(RequestContentResult<List<Getcommulist>> result);
}
