/*
 * Hands one message's details to onResult, wrapped with the request outcome in a
 * RequestContentResult of MessageInfo.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;

/**
 * 消息详情回调
 */
public interface MessageInfoCallback {

	void onResult(RequestContentResult<MessageInfo> result);
}
