package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 普通的请求回调。
 */
public interface ActionCallback {
    /**
     * 操作完成回调
     */
    void onActionDone(RequestResult result);
}
