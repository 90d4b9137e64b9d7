/*
 * Receives a RequestContentResult holding a List of UserMedicineResultDateGroup through its single
 * onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicineResultDateGroup;

import java.util.List;

public interface MedicineResultDateGroupsCallback {
    public void onResult(RequestContentResult<List<UserMedicineResultDateGroup>> res);
}
