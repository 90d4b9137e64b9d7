/*
 * Receives the RequestContentResult wrapping the medicine-unit list once FetchMedicineTask's
 * request has finished.
 */
package com.belvimex.xy.common.engine.medicine.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.medicine.bean.MedicineUnit;

import java.util.List;

/**
 * 获取药品单位的callback
 */
public interface MedicineUnitsCallback {

	public void onMedicineUnitsLoaded(RequestContentResult<List<MedicineUnit>> result);
}
