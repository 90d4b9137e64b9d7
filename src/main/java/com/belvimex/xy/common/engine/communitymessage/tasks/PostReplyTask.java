/*
 * Fetches one page of post reply messages and hands the result to a callback. The constructor
 * stores the page, page size and callback. run() builds a fresh CommunityMessageApi, makes the
 * request and calls onResult on whichever thread runs the task.
 */
package com.belvimex.xy.common.engine.communitymessage.tasks;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.callbacks.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.requests.CommunityMessageApi;

import java.util.List;

/**
 * 获取帖子回复消息, 结果交给回调
 */
public final class PostReplyTask implements Task2 {

	private int page;
	private int perPage;
	private PostReplyCallback callback;

	public PostReplyTask(int page, int perPage, PostReplyCallback callback) {
		this.page = page;
		this.perPage = perPage;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<PostReplyMessage>> result = new CommunityMessageApi().getPostReplies(page, perPage);
		// The callback must be non-null, since it is invoked without a check. It receives the API
		// result unchanged.
		callback.onResult(result);
	}
}
