/*
 * Delivers a request result carrying a list of DoctorGoodsServe items, the service goods bean in
 * docmanage.
 */
package com.belvimex.xy.patient.engine.docmanage.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.docmanage.bean.DoctorGoodsServe;

import java.util.List;

public interface DoctorGoodsServeListCallback {
	public void onResult(RequestContentResult<List<DoctorGoodsServe>> requestContentResult);
}
