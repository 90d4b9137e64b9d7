/*
 * Receives a request result whose content is a list of Disease beans from the common hospital
 * package.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.Disease;

import java.util.List;

public interface DiseaseListCallback {
    public void onResult(RequestContentResult<List<Disease>> diseaseList);
}
