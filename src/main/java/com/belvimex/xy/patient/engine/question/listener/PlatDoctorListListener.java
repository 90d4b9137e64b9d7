/*
 * Callback that PlatDoctorListTask invokes with the Getplatquestiondoctorlist page, after any
 * QuestionListNotifier update has been made.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getplatquestiondoctorlist;

import java.util.List;

/**
 * 平台医生回调
 *
 */
public interface PlatDoctorListListener {
	void onResult(RequestContentResult<List<Getplatquestiondoctorlist>> result);
}
