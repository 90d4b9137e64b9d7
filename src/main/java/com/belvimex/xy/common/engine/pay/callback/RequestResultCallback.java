/*
 * Callback that receives a RequestResult as its only argument.
 */
package com.belvimex.xy.common.engine.pay.callback;

import com.belvimex.plugin.engine.request.RequestResult;

public interface RequestResultCallback {
    void onResult(RequestResult result);
}
