/*
 * Receives one page of attention messages from AttentionTask, wrapped in a request result holding
 * the AttentionMessage list.
 */
package com.belvimex.xy.common.engine.communitymessage.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;

import java.util.List;

/**
 * 关注消息回调
 */
public interface AttentionCallback {

	void onResult(RequestContentResult<List<AttentionMessage>> result);
}
