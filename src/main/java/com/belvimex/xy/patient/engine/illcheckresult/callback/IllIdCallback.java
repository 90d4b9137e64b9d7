/*
 * Receives the case ID that IllIdTask's addCase request produces, on the thread running it.
 */
package com.belvimex.xy.patient.engine.illcheckresult.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllId;

public interface IllIdCallback {
	void onResult(RequestContentResult<IllId> result);
}
