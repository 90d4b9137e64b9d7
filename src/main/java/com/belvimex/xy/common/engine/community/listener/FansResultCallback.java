/*
 * Receives the fans list as a request result wrapping a list of Myfans beans.
 */
package com.belvimex.xy.common.engine.community.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfans;

import java.util.List;

/**
 * 我的粉丝回调
 */
public interface FansResultCallback {

	void onResult(RequestContentResult<List<Myfans>> result);
}
