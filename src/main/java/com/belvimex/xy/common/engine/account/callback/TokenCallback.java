/*
 * Callback that receives a RequestContentResult wrapping PwEyAndroidUsertoken, the type
 * AccountApi.login and refreshToken return.
 */
package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * 读取用户凭证回调
 *
 * @Description: 读取用户凭证回调
 */
public interface TokenCallback {
    void onResult(RequestContentResult<PwEyAndroidUsertoken> result);
}
