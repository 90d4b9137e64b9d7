/*
 * Callback that receives a RequestContentResult wrapping Changepwd, the type
 * AccountApi.sendChangepwdSms returns.
 */
package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.Changepwd;

/**
 * 修改密码时，获取验证码返回->给用户发送短信->返回信息回调
 * 
 */
public interface ChangepwdCallback {
    void onChangepwdResult(RequestContentResult<Changepwd> result);
}
