package com.belvimex.xy.common.engine.account.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

/**
 * 验证码登录回调
 */
public interface VerifyCodeCallback {

	/**
	 * Called from the pool thread. On success the session is already logged in.
	 */
	void onVerifyCodeResult(RequestContentResult<PwEyAndroidUsertoken> result);
}
