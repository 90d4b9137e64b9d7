/*
 * Single-method callback that receives a request result wrapping a list of PwEyEvents.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;

import java.util.List;

public interface EventListResultListener {
	public void onResult(RequestContentResult<List<PwEyEvents>> eventList);
}
