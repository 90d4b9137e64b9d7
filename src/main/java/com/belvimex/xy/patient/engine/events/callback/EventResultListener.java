/*
 * Single-method callback that receives a request result wrapping one PwEyEvents record.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;

public interface EventResultListener {
	public void onResult(RequestContentResult<PwEyEvents> eventResult);
}
