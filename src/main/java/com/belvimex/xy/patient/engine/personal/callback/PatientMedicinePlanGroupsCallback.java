/*
 * Receives a RequestContentResult holding a List of UserPatientMedicinePlanGroup through its
 * single onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;

import java.util.List;

public interface PatientMedicinePlanGroupsCallback {
    public void onResult(RequestContentResult<List<UserPatientMedicinePlanGroup>> res);
}
