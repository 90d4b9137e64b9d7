/*
 * Delivers a request result whose content is a list of ReportReaddoctor beans from the common
 * doctor package.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.ReportReaddoctor;

import java.util.List;

public interface ReportReaddoctorListCallback {
    public void onResult(RequestContentResult<List<ReportReaddoctor>> ReportReaddoctorlist);
}
