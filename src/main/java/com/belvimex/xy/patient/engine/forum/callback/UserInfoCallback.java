/*
 * Receives the single Getuserinfo result that FetchUserInfoTask passes on, wrapped in
 * RequestContentResult.
 */
package com.belvimex.xy.patient.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.bean.Getuserinfo;

/**
 * @说明:获取用户信息的回调
 */

public interface UserInfoCallback {
	public void onResult(RequestContentResult<Getuserinfo> getuserinfo);
}
