/*
 * Same signature as EventListResultListener but a distinct type, so the two are not
 * interchangeable.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyEvents;

import java.util.List;

public interface EventListResultListener2 {
	public void onResult(RequestContentResult<List<PwEyEvents>> eventList);
}
