/*
 * Holds the one BaseThreadPool instance that CommunityMessageLoader adds all of its tasks to.
 */
package com.belvimex.xy.common.engine.communitymessage;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

/**
 * 社区用到的消息相关任务队列
 */
public final class CommunityMessageTaskQueue extends BaseThreadPool {

	private static CommunityMessageTaskQueue instance = new CommunityMessageTaskQueue();

	public static CommunityMessageTaskQueue getInstance() {
		return instance;
	}

}
