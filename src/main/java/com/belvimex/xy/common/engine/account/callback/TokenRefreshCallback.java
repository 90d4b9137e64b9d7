/*
 * Listener with onStart and onSuccess, which receives a PwEyAndroidUsertoken and an int status
 * code.
 */
package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

public interface TokenRefreshCallback {
    public void onStart();

    public void onSuccess(PwEyAndroidUsertoken bean, int statusCode);
}
