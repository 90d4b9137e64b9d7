/*
 * Callback that QuestionPrivDoctorTask invokes with the RequestContentResult wrapping a
 * Getquestionprivdoctor value.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.Getquestionprivdoctor;

/**
 * 获取复诊回答数据
 *
 */
public interface QuestionPrivDoctorListener {
	void onResult(RequestContentResult<Getquestionprivdoctor> result);
}
