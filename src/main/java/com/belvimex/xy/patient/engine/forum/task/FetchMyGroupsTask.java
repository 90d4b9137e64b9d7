/*
 * Holds a user id, group type and page size until the queue runs it; run then calls
 * ForumApi.getMyGroupsByType with them and passes the resulting list wrapper to MyGroupsCallback.
 */
package com.belvimex.xy.patient.engine.forum.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.callback.MyGroupsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Mygroupsbytype;
import com.belvimex.xy.patient.engine.forum.api.ForumApi;

import java.util.List;

/**
 * @说明:获取我的群组
 */

public final class FetchMyGroupsTask implements Task2 {

	private int userId;
	/**
	 * Chooses which kind of group is fetched; no page number is stored, only pageSize.
	 */
	private int groupType;
	private int pageSize;

	private MyGroupsCallback myGroupsCallback;

	public FetchMyGroupsTask(int userId, int groupType, int pageSize, MyGroupsCallback myGroupsCallback) {
		this.userId = userId;
		this.groupType = groupType;
		this.pageSize = pageSize;
		this.myGroupsCallback = myGroupsCallback;
	}

	@Override
	public final void run() {
		// A fresh ForumApi is created on each run, so no two runs share an API object.
		RequestContentResult<List<Mygroupsbytype>> myGroups = new ForumApi().getMyGroupsByType(userId, groupType, pageSize);

		myGroupsCallback.onResult(myGroups);
	}
}
