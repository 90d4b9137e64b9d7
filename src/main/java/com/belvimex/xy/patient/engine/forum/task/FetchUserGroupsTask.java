/*
 * Fetches one page of a user's groups: run passes the stored userId, pageNo and pageSize to
 * ForumApi.getUserGroups and forwards the list wrapper to UserGroupsCallback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.UserGroupsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getusergroups;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取用户群组
 */

public final class FetchUserGroupsTask implements Task2 {

	private int userId;
	private int pageNo;
	private int pageSize;

	private UserGroupsCallback userGroupsCallback;

	public FetchUserGroupsTask(int userId, int pageNo, int pageSize, UserGroupsCallback userGroupsCallback) {
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.userGroupsCallback = userGroupsCallback;
	}

	@Override
	public final void run() {
		// A new ForumApi is made on each run, so no two runs share an API object.
		RequestContentResult<List<Getusergroups>> userGroups = new ForumApi().getUserGroups(userId, pageNo, pageSize);

		userGroupsCallback.onResult(userGroups);
	}
}
