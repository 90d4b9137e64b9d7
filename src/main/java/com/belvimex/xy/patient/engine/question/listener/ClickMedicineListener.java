/*
 * Single-method callback that receives a RequestContentResult wrapping a ClickMedicineResult
 * value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;

/**
 * 执行点药网操作
 */
public interface ClickMedicineListener {
	void onResult(RequestContentResult<ClickMedicineResult> requestContentResult);
}
