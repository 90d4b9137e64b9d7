/*
 * Fetches one user's info: run calls ForumApi.getUserInfo with the stored id and passes the single
 * Getuserinfo wrapper, not a list, to the callback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.UserInfoCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getuserinfo;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

/**
 * @说明:获取用户信息
 */

public final class FetchUserInfoTask implements Task2 {

	private int userId;

	private UserInfoCallback userInfoCallback;

	public FetchUserInfoTask(int userId, UserInfoCallback userInfoCallback) {
		this.userId = userId;
		this.userInfoCallback = userInfoCallback;
	}

	@Override
	public final void run() {
		RequestContentResult<Getuserinfo> userInfo = new ForumApi().getUserInfo(userId);

		// If getUserInfo throws, this line is never reached and the callback gets no result.
		userInfoCallback.onResult(userInfo);
	}
}
