/*
 * Receives the outcome of a group-info request, a RequestContentResult wrapping a list of Group
 * entries, from GroupTask.
 */
package com.belvimex.xy.common.engine.communitymessage.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;

import java.util.List;

/**
 * 分组消息回调
 */
public interface GroupCallback {
	
	void onResult(RequestContentResult<List<Group>> result);

}
