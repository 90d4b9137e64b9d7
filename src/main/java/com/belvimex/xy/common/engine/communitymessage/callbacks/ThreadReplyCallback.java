/*
 * Receives one page of thread reply messages from ThreadReplyTask, wrapped in a request result
 * holding a ThreadReplyMessage list.
 */
package com.belvimex.xy.common.engine.communitymessage.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;

import java.util.List;

/**
 * 回帖消息回调
 */
public interface ThreadReplyCallback {

	void onResult(RequestContentResult<List<ThreadReplyMessage>> result);
}
