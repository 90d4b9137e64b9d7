/*
 * Delivers one common-package Doctor, not the docmanage Doctor bean, inside a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;

public interface DoctorCallback {
    public void onResult(RequestContentResult<Doctor> doctorlist);
}
