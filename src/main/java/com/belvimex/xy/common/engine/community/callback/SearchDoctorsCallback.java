/*
 * Receives doctor search results as a request result wrapping a list of Friendsearchdoc beans, one
 * per doctor.
 */
package com.belvimex.xy.common.engine.community.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;

import java.util.List;

/**
 * 搜索医生回调
 */
public interface SearchDoctorsCallback {

	void onResult(RequestContentResult<List<Friendsearchdoc>> result);
}
