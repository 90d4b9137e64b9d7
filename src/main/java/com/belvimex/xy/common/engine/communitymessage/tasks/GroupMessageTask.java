/*
 * Fetches one page of notification messages and hands the result to a callback. The constructor
 * stores the page, page size and callback. run() builds a fresh CommunityMessageApi, makes the
 * request and calls onResult on whichever thread runs the task.
 */
package com.belvimex.xy.common.engine.communitymessage.tasks;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.requests.CommunityMessageApi;

import java.util.List;

/**
 * 获取通知消息, 结果交给回调
 */
public final class GroupMessageTask implements Task2 {

	private int page;
	private int perPage;
	private GroupMessageCallback callback;

	public GroupMessageTask(int page, int perPage, GroupMessageCallback callback) {
		this.page = page;
		this.perPage = perPage;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<GroupMessage>> result = new CommunityMessageApi().getGroupMessages(page, perPage);
		// The callback must be non-null, since it is invoked without a check. It receives the API
		// result unchanged.
		callback.onResult(result);
	}
}
