/*
 * Single-method callback that receives a request result wrapping a MainEvents object with its
 * image and text lists.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.MainEvents;

public interface MainEventsResultListener {
	public void onResult(RequestContentResult<MainEvents> mainEventsResult);

}
