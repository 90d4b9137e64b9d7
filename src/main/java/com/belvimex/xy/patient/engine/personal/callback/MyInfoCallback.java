/*
 * Receives a MyInfo wrapped in a RequestContentResult through its single onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;

public interface MyInfoCallback {
	public void onResult(RequestContentResult<MyInfo> res);
}
