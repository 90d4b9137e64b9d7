/*
 * Callback that InteractListTask invokes with the RequestContentResult holding a page of
 * Getinteractlist entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getinteractlist;

import java.util.List;

/**
 *交流互动列表返回
 */
public interface InteractListListener {
	void onResult(RequestContentResult<List<Getinteractlist>> result);
}
