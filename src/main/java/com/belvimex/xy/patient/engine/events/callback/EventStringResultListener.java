/*
 * Single-method callback that receives a request result whose payload is a plain String.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface EventStringResultListener {
	public void onResult(RequestContentResult<String> eventStringResult);
}
