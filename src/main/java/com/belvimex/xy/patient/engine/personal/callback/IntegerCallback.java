/*
 * Receives an Integer wrapped in a RequestContentResult, the same shape as IntegerResultCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface IntegerCallback {
    public void onResult(RequestContentResult<Integer> res);
}
