/*
 * Delivers a single ProblemResult bean from the doctor UI bean package inside a request result.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemResult;

public interface ProblemResultCallback {

    public void onResult(RequestContentResult<ProblemResult> int_RequestContentResult);
}
