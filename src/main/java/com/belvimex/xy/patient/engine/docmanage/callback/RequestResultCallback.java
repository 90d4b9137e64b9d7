/*
 * Reports a plain RequestResult with no typed content attached.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestResult;

public interface RequestResultCallback {

    public void onResult(RequestResult int_RequestResult);
}
