/*
 * Receives patient search results as a request result wrapping a list of Friendsearch beans.
 */
package com.belvimex.xy.common.engine.community.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Friendsearch;

import java.util.List;

/**
 * 搜索病友回调
 */
public interface SearchFriendsCallback {

	void onResult(RequestContentResult<List<Friendsearch>> result);
}
