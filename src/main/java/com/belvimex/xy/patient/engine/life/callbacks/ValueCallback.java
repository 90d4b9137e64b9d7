package com.belvimex.xy.patient.engine.life.callbacks;

/**
 * 整数返回回调
 */
public interface ValueCallback {

    /**
     * 操作完成回调
     */
    void onValueReceived(int bool);
}
