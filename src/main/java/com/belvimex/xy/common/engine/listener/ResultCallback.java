/*
 * Single-method listener that receives a RequestResult when an operation finishes.
 */
package com.belvimex.xy.common.engine.listener;

import com.belvimex.plugin.engine.request.RequestResult;

public interface ResultCallback {
    /**
     * 操作完成回调
     */
    void onResult(RequestResult result);
}
