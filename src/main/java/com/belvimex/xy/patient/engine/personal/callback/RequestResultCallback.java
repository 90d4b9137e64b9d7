/*
 * Receives a plain RequestResult. It has the same shape as PlainResultCallback but is a separate
 * type.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestResult;

public interface RequestResultCallback {
	public void onResult(RequestResult res);
}
