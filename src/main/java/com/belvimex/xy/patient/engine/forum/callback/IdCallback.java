/*
 * Receives the Integer result that FetchIdTask delivers once its request returns.
 */
package com.belvimex.xy.patient.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface IdCallback {
	public void onResult(RequestContentResult<Integer> postContentResult);
}
