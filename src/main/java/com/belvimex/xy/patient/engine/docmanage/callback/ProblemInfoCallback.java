/*
 * Delivers one ProblemInfo bean from the doctor UI bean package, wrapped in a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemInfo;

public interface ProblemInfoCallback {

	public void onResult(RequestContentResult<ProblemInfo> int_RequestContentResult);
}
