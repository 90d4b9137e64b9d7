/*
 * Single-method callback that receives a RequestContentResult wrapping an AddDialogResult from
 * whichever code performs the request.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;

/**
 * 添加回复
 *
 */
public interface AddDialogListener {
	void onResult(RequestContentResult<AddDialogResult> result);
}
