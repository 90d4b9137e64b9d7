/*
 * Single-method callback through which DepartmentTask delivers the Department lookup result.
 */
package com.belvimex.xy.patient.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Department;

/**
 * 功能:
 * 科室详情回调
 */

public interface DepartmentCallback {
	void onResult(RequestContentResult<Department> result);
}
