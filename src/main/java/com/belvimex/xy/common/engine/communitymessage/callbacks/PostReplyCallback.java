/*
 * Receives one page of post reply messages from PostReplyTask, wrapped in a request result holding
 * the PostReplyMessage list.
 */
package com.belvimex.xy.common.engine.communitymessage.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;

import java.util.List;

/**
 * 帖子回复消息回调
 */
public interface PostReplyCallback {

	void onResult(RequestContentResult<List<PostReplyMessage>> result);
}
