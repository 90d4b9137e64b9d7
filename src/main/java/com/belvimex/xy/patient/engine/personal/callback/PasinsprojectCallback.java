/*
 * Receives a Pasinsproject wrapped in a RequestContentResult through its single onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;

public interface PasinsprojectCallback {
	void onResult(RequestContentResult<Pasinsproject> res);
}
