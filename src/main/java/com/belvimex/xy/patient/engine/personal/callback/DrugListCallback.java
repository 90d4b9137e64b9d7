/*
 * Receives a RequestContentResult holding a List of Drug beans through onResult.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.bean.Drug;

import java.util.List;

public interface DrugListCallback {
	void onResult(RequestContentResult<List<Drug>> res);
}
