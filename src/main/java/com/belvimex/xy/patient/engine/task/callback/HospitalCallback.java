/*
 * Single-method callback through which HospitalDetailTask delivers one MyHospital result.
 */
package com.belvimex.xy.patient.engine.task.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;

/**
 * 功能:
 * 医院详情信息回调
 */
public interface HospitalCallback {
	void onResult(RequestContentResult<MyHospital> result);
}
