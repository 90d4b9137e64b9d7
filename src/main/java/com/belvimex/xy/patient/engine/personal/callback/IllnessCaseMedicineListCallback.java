/*
 * Receives a RequestContentResult holding a List of PwEyIllnessCaseMedicine. The single-item form
 * is IllnessCaseMedicineCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;

import java.util.List;

public interface IllnessCaseMedicineListCallback {
	public void onResult(RequestContentResult<List<PwEyIllnessCaseMedicine>> res);
}
