/*
 * Receives the list of Getrecommenddoctor entries produced by FetchRecommendDoctorsTask, called
 * once per run of that task.
 */
package com.belvimex.xy.patient.engine.forum.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.forum.bean.Getrecommenddoctor;

import java.util.List;

/**
 * @说明:获取推荐医生的回调
 */

public interface RecommendDoctorsCallback {
	public void onResult(RequestContentResult<List<Getrecommenddoctor>> getrecommenddoctors);
}
