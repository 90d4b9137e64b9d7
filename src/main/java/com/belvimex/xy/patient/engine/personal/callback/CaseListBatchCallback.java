/*
 * Receives a RequestContentResult holding a List of CaseList. It has the same shape as
 * CaseListCallback but is a separate type.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;

import java.util.List;

public interface CaseListBatchCallback {
	public void onResult(RequestContentResult<List<CaseList>> res);
}
