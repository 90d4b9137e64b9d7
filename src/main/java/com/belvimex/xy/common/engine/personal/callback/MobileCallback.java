package com.belvimex.xy.common.engine.personal.callback;

import com.belvimex.xy.common.engine.listener.ResultCallback;

/**
 * 与 ResultCallback 相同: 只回传 RequestResult
 */
public interface MobileCallback extends ResultCallback {
}
