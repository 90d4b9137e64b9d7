/*
 * Callback that DrugQueryTask calls with the query result, whether the request succeeded or
 * failed.
 */
package com.belvimex.xy.common.engine.patient.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;

import java.util.List;

public interface DrugQueryListener {
    void onResult(RequestContentResult<List<DrugInfo>> result);
}
