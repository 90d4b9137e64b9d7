/*
 * Receives a MedicineInfo wrapped in a RequestContentResult through its single onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;

public interface MedicineInfoCallback {
	public void onResult(RequestContentResult<MedicineInfo> res);
}
