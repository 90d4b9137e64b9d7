/*
 * Single-method callback that receives a request result wrapping one PwEyMedicineDtcstore store
 * record.
 */
package com.belvimex.xy.patient.engine.events.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;

public interface EventMedicineDtcstoreResultListener {
	public void onResult(RequestContentResult<PwEyMedicineDtcstore> eventMedicineStoreResult);
}
