/*
 * Delivers a request result whose content is a single Doctorname bean from the doctor UI package.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Doctorname;

public interface DoctornameCallback {

	public void onResult(RequestContentResult<Doctorname> int_RequestContentResult);
}
