/*
 * Delivers a list of common-package Doctor beans, not the docmanage Doctor, in a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;

import java.util.List;

public interface DoctorListCallback {
    public void onResult(RequestContentResult<List<Doctor>> doctorlist);
}
