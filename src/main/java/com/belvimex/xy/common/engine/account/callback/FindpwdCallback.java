/*
 * Callback that receives a RequestContentResult wrapping Findpwd, the type
 * AccountApi.sendFindpwdSms returns.
 */
package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.Findpwd;

/**
 * 找回密码时，获取验证码返回->给用户发送短信->返回信息回调
 * 
 */
public interface FindpwdCallback {
    void onFindpwdResult(RequestContentResult<Findpwd> result);
}
