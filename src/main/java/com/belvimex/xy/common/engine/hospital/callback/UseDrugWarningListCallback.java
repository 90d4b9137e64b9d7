/*
 * Hands the caller the outcome of a request for a list of UseDrugWarningBean items, wrapped in a
 * RequestContentResult.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.UseDrugWarningBean;

import java.util.List;

/**
 * <br>类描述: 网络回调函数
 */
public interface UseDrugWarningListCallback {
    void onUseDrugWarningListResult(RequestContentResult<List<UseDrugWarningBean>> result);
}
