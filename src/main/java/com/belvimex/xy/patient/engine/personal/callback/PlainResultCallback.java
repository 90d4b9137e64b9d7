/*
 * Receives a plain RequestResult rather than a typed RequestContentResult, the same shape as
 * RequestResultCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestResult;

public interface PlainResultCallback {
    public void onResult(RequestResult res);
}
