/*
 * Runs one group-info fetch as a pool task. run calls CommunityMessageApi.getGroups with the
 * stored id, page and perPage, then passes the result it gets back straight to the callback on the
 * thread that runs the task.
 */
package com.belvimex.xy.common.engine.communitymessage.tasks;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupCallback;
import com.belvimex.xy.common.engine.communitymessage.requests.CommunityMessageApi;

import java.util.List;

public final class GroupTask implements Task2 {
	
	private int id;
	private int page;
	private int perPage; 
	private GroupCallback callback;
	
	public GroupTask(int id,int page,int perPage,GroupCallback callback ){
		this.page = page;
		this.perPage = perPage;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public final void run() {
		CommunityMessageApi api = new CommunityMessageApi();
		RequestContentResult<List<Group>> result = api.getGroups(id,page,perPage);
		// A null callback would throw NullPointerException here, only after the request has
		// already finished.
		callback.onResult(result);
	}

}
