/*
 * Receives the fee bill list that ChargeTask fetches, on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.illcheckresult.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCharge;

import java.util.List;

public interface ChargeCallback {
	void onResult(RequestContentResult<List<IllCharge>> result);
}
