/*
 * Delivers a request result whose content is a list of DoctorCard beans from the common doctor
 * package.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.doctor.bean.DoctorCard;

import java.util.List;

public interface DoctorCardListCallback {

	public void onResult(RequestContentResult<List<DoctorCard>> DoctorCardlist);
}
