/*
 * Callback that PhysicianVistTask invokes with the paged RequestContentResult holding
 * PhysicianVistValue entries.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;

import java.util.List;

/**
 * 回访列表
 *
 */
public interface PhysicianVistListener {
	void onResult(RequestContentResult<List<PhysicianVistValue>> result);
}
