/*
 * Single-method callback that receives a request result wrapping a list of PwEyMedicineDtcstore
 * store records.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;

import java.util.List;

public interface EventMedicineDtcstoreListResultListener {
	public void onResult(RequestContentResult<List<PwEyMedicineDtcstore>> eventMedicineListResult);
}
