/*
 * Worker pool whose one size argument goes to both init parameters.
 */
package com.belvimex.app.wechat.config.thread;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public class AudioRecordThreadPool extends BaseThreadPool{

	public AudioRecordThreadPool(int type) {
		init(type,type);
	}
}
