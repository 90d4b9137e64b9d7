/*
 * Receives a RequestContentResult holding a List of MyCollectionChildInfo through its single
 * onResult method.
 */
package com.belvimex.xy.patient.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollectionChildInfo;

import java.util.List;

public interface MyCollectionListCallback {
	public void onResult(RequestContentResult<List<MyCollectionChildInfo>> ret);
}
