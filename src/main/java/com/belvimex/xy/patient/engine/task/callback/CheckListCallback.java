/*
 * Receives a list of HosCheckList entries wrapped in RequestContentResult; CheckListTask calls it
 * after its request finishes.
 */
package com.belvimex.xy.patient.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.HosCheckList;

import java.util.List;

/**
 * 功能:
 * 病历检查列表查询回调
 */
public interface CheckListCallback {
	void onResult(RequestContentResult<List<HosCheckList>> result);
}
