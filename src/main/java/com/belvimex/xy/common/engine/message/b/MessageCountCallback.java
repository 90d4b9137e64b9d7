/*
 * Hands the unread-message count to onResult, wrapped with the request outcome in a
 * RequestContentResult of MessageCount.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageCount;

/**
 * 未读消息数回调
 */
public interface MessageCountCallback {

	void onResult(RequestContentResult<MessageCount> result);
}
