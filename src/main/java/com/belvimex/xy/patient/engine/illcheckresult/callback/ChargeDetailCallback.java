/*
 * Receives the fee bill line items that ChargeDetailTask fetches, on the thread that runs the
 * task.
 */
package com.belvimex.xy.patient.engine.illcheckresult.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllChargeDetail;

import java.util.List;

public interface ChargeDetailCallback {
	void onResult(RequestContentResult<List<IllChargeDetail>> result);
}
