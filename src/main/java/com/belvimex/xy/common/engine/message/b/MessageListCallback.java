/*
 * Callback for a request whose content is a list of MessageBean, matching the result type of
 * MessageApi.getRpWarningRemindList.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageBean;

import java.util.List;

public interface MessageListCallback {
	/**
	 * 请求完成回调
	 *
	 * @param result - 请求结果
	 */
	public void onResult(RequestContentResult<List<MessageBean>> result);
}
