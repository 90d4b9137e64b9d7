/*
 * Worker pool whose single argument is passed to both init parameters.
 */
package com.belvimex.app.wechat.config.thread;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public class AudioSendingThreadPool extends BaseThreadPool {

	public AudioSendingThreadPool(int type) {
		init(type, type);
	}

}
