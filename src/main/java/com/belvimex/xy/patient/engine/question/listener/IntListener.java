/*
 * Callback that takes a single primitive int result, with no request wrapper around it.
 */
package com.belvimex.xy.patient.engine.question.listener;

/**
 * 整型结果回调
 */
public interface IntListener {
    void onResult(int result);
}
