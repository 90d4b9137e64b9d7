/*
 * Receives one page of notification messages from GroupMessageTask, wrapped in a request result
 * holding a GroupMessage list.
 */
package com.belvimex.xy.common.engine.communitymessage.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;

import java.util.List;

/**
 * 通知消息回调
 */
public interface GroupMessageCallback {

	void onResult(RequestContentResult<List<GroupMessage>> result);
}
