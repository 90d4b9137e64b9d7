/*
 * Callback that receives the outcome of a request whose content is a MessageGeneralForPat, the
 * same result type MessageApi.getMessageList returns.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForPat;

public interface MessageGeneralCallback {
	/**
	 * 请求完成回调
	 *
	 * @param result - 请求结果
	 */
	public void onResult(RequestContentResult<MessageGeneralForPat> result);
}
