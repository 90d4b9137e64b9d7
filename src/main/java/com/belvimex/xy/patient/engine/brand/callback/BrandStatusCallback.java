/*
 * Receives the same result type that BrandApi.fetchBrandStatus returns, so that result can be
 * passed straight through.
 */
package com.belvimex.xy.patient.engine.brand.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.brand.bean.BrandStatusBean;

public interface BrandStatusCallback {

    void onResult(RequestContentResult<BrandStatusBean> result);

}
