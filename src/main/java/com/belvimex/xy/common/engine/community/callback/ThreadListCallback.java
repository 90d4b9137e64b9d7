/*
 * Receives a list of posts as a request result wrapping a list of Threads beans.
 */
package com.belvimex.xy.common.engine.community.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Threads;

import java.util.List;

/**
 * 帖子列表回调
 */
public interface ThreadListCallback {

	void onResult(RequestContentResult<List<Threads>> result);
}
