/*
 * Delivers one ReportRead bean, not a list, inside a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ReportRead;

public interface ReportReadCallback {
    public void onResult(RequestContentResult<ReportRead> ReportReadList);
}
