/*
 * Queues community-message fetches as background work. Each static load method packs its paging
 * arguments and callback into a task object and adds it to the shared CommunityMessageTaskQueue,
 * then returns at once. Results reach the caller only through the callback, never as a return
 * value. The eagerly created instance holds no state, and the static load methods never use it.
 */
package com.belvimex.xy.common.engine.communitymessage;

import com.belvimex.xy.common.engine.communitymessage.callbacks.AttentionCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.ThreadReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.tasks.AttentionTask;
import com.belvimex.xy.common.engine.communitymessage.tasks.GroupMessageTask;
import com.belvimex.xy.common.engine.communitymessage.tasks.GroupTask;
import com.belvimex.xy.common.engine.communitymessage.tasks.PostReplyTask;
import com.belvimex.xy.common.engine.communitymessage.tasks.ThreadReplyTask;

public final class CommunityMessageLoader {

	private static CommunityMessageLoader instance = new CommunityMessageLoader();
	
	public static CommunityMessageLoader getInstance() {
		return instance;
	}
	
	/**
	 * 获取分组信息
	 */
	public static void loadGroupMessageInfo(int id, int page,int perPage,GroupCallback callback) {
		// The group id goes first in the task constructor, ahead of page and perPage; it is later
		// sent as the id query parameter.
		GroupTask task = new GroupTask(id,page,perPage,callback);
		// addTask returns without waiting for the request, so code after this call cannot rely on
		// the callback having run.
		CommunityMessageTaskQueue.getInstance().addTask(task);
	}
	
	/**
	 * 获取帖子消息列表
	 */
	public static void loadPostReplies(int page,int perPage,PostReplyCallback callback) {
		PostReplyTask task = new PostReplyTask(page,perPage,callback);
		CommunityMessageTaskQueue.getInstance().addTask(task);
	}
	
	/**
	 * 获取回帖列表
	 */
	public static void loadThreadReplies(int page,int perPage,ThreadReplyCallback callback) {
		ThreadReplyTask task = new ThreadReplyTask(page,perPage,callback);
		CommunityMessageTaskQueue.getInstance().addTask(task);
	}
	
	/**
	 * 获取关注消息
	 */
	public static void loadAttentions(int page,int perPage,AttentionCallback callback) {
		AttentionTask task = new AttentionTask(page,perPage,callback);
		CommunityMessageTaskQueue.getInstance().addTask(task);
	}
	
	/**
	 * 获取通知消息
	 */
	public static void loadGroupMessages(int page,int perPage,GroupMessageCallback callback) {
		GroupMessageTask task = new GroupMessageTask(page,perPage,callback);
		CommunityMessageTaskQueue.getInstance().addTask(task);
	}
	
}
