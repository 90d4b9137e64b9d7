/*
 * Callback that PhysicianVistByDoctorTask invokes; it receives the same PhysicianVistValue list
 * type as PhysicianVistListener.
 */
package com.belvimex.xy.patient.engine.question.listener;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.question.bean.PhysicianVistValue;

import java.util.List;

/**
 * 回访列表
 *
 */
public interface PhysicianVistSecondListener {
    void onResult(RequestContentResult<List<PhysicianVistValue>> result);
}
