/*
 * Delivers a request result whose content is a list of Letterdoctor beans from the common doctor
 * package.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;

import java.util.List;

public interface LetterdoctorListCallback {
    public void onResult(RequestContentResult<List<Letterdoctor>> letterdoctorlist);
}
