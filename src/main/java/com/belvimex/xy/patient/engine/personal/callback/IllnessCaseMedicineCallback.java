/*
 * Receives one PwEyIllnessCaseMedicine wrapped in a RequestContentResult. The list form is
 * IllnessCaseMedicineListCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;

public interface IllnessCaseMedicineCallback {
	public void onResult(RequestContentResult<PwEyIllnessCaseMedicine> res);
}
