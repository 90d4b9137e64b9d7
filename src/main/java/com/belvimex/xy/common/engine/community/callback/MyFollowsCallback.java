/*
 * Receives the followed patients list as a request result wrapping a list of Myfollows beans.
 */
package com.belvimex.xy.common.engine.community.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfollows;

import java.util.List;

/**
 * 我关注的病友回调
 */
public interface MyFollowsCallback {

	void onResult(RequestContentResult<List<Myfollows>> result);
}
