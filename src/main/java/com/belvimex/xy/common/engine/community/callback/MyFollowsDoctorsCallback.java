/*
 * Receives the followed doctors as a request result of Myfollowsdoc entries;
 * MyFollowDoctorsCallback extends it without adding methods.
 */
package com.belvimex.xy.common.engine.community.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;

import java.util.List;

/**
 * 我关注的医生回调
 */
public interface MyFollowsDoctorsCallback {

	void onResult(RequestContentResult<List<Myfollowsdoc>> result);
}
