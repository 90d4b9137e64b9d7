/*
 * Receives the same result type that BrandApi.fetchBrandList returns, so that result can be passed
 * straight through.
 */
package com.belvimex.xy.patient.engine.brand.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.brand.bean.BrandListBean;

import java.util.List;

public interface BrandListCallback {

    void onResult(RequestContentResult<List<BrandListBean>> result);

}
