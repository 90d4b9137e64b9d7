/*
 * Callback that CommuListTask invokes with the RequestContentResult holding a page of Getcommulist
 * entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;

import java.util.List;

/**
 * 交流互动列表
 *
 */
public interface CommuListListener {
	void onResult(RequestContentResult<List<Getcommulist>> result);
}
