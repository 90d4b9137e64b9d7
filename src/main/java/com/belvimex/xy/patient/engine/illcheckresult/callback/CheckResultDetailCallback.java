/*
 * Receives the inspection result items that CheckResultDetailTask fetches, on the thread that runs
 * the task.
 */
package com.belvimex.xy.patient.engine.illcheckresult.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCheckResultDetail;

import java.util.List;

public interface CheckResultDetailCallback {
	void onResult(RequestContentResult<List<IllCheckResultDetail>> result);
}
