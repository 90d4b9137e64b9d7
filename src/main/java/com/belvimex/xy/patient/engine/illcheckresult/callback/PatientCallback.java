/*
 * Receives the patient record that PatientTask fetches, on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.illcheckresult.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;

public interface PatientCallback {
	void onResult(RequestContentResult<Patient> result);
}
