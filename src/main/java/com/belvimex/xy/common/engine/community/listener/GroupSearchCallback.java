/*
 * Receives community search results as a request result wrapping a list of Groupsearch beans.
 */
package com.belvimex.xy.common.engine.community.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;

import java.util.List;

/**
 * 搜索社区回调
 */
public interface GroupSearchCallback {

	void onResult(RequestContentResult<List<Groupsearch>> result);
}
