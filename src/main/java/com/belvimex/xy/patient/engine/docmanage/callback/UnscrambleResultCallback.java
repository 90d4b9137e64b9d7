/*
 * Delivers one UnscrambleResult bean from the docmanage bean package, wrapped in a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.docmanage.bean.UnscrambleResult;

public interface UnscrambleResultCallback {

	public void onResult(RequestContentResult<UnscrambleResult> int_RequestContentResult);
}
