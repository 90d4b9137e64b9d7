/*
 * Receives an Integer wrapped in a RequestContentResult, the same shape as IntegerCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;

public interface IntegerResultCallback {
    public void onResult(RequestContentResult<Integer> res);
}
