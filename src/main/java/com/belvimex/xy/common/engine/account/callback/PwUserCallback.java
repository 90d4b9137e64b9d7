/*
 * Callback that receives a RequestContentResult wrapping PwUser, the type AccountApi.getUserInfo
 * returns.
 */
package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.PwUser;

/**
 * 读取用户信息回调
 * 
 * @Description: 读取用户信息回调
 */
public interface PwUserCallback {
    void onPwUserResult(RequestContentResult<PwUser> result);
}
