/*
 * Receives a UserMedicinePlanGroup wrapped in a RequestContentResult, the same shape as
 * MedicinePlanGroupResultCallback.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;

public interface MedicinePlanGroupCallback {
    public void onResult(RequestContentResult<UserMedicinePlanGroup> res);
}
