/*
 * Takes the same result type as DoctorListCallback but is a separate interface, so implementations
 * are not interchangeable.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;

import java.util.List;

public interface DoctorListRefreshCallback {

    public void onResult(
            RequestContentResult<List<Doctor>> int_RequestListContentResult);

}
