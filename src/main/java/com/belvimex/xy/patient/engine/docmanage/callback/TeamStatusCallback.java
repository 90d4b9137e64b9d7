/*
 * Delivers one TeamStatus bean from the doctor UI bean package, wrapped in a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.TeamStatus;

public interface TeamStatusCallback {

	public void onResult(RequestContentResult<TeamStatus> int_RequestContentResult);
}
