/*
 * Callback for a request whose content is a list of SystemMessageBean, matching
 * MessageApi.getSystemRemindList's result.
 */
package com.belvimex.xy.common.engine.message.b;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.bean.SystemMessageBean;

import java.util.List;

public interface SystemMessageListCallback {
	/**
	 * 请求完成回调
	 *
	 * @param result - 请求结果
	 */
	public void onResult(RequestContentResult<List<SystemMessageBean>> result);
}
