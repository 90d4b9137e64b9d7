/*
 * Single-method callback that receives a map of string keys to string values.
 */
package com.belvimex.xy.common.engine.pay.callback;

import java.util.Map;

public interface MapCallback {
    void onResult(Map<String, String> map);
}
