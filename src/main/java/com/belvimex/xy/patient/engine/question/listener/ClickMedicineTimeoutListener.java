/*
 * Single-method callback that receives a RequestContentResult wrapping a
 * ClickMedicineTimeoutResult value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineTimeoutResult;

/**
 * 点药网超时
 */
public interface ClickMedicineTimeoutListener {
	void onResult(RequestContentResult<ClickMedicineTimeoutResult> requestContentResult);
}
