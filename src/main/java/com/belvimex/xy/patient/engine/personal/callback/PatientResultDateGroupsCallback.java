/*
 * Receives a RequestContentResult holding a List of UserPatientResultDateGroup through its single
 * onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;

import java.util.List;

public interface PatientResultDateGroupsCallback {
    public void onResult(RequestContentResult<List<UserPatientResultDateGroup>> res);
}
