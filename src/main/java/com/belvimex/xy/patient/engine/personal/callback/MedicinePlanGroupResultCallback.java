/*
 * Receives a UserMedicinePlanGroup wrapped in a RequestContentResult. It has the same shape as
 * MedicinePlanGroupCallback but is a separate type.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;

public interface MedicinePlanGroupResultCallback {
    public void onResult(RequestContentResult<UserMedicinePlanGroup> res);
}
