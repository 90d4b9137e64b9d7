/*
 * Hands the caller the outcome of a request for a list of PwEyWkHospital items, wrapped in a
 * RequestContentResult.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;

import java.util.List;

/**
 * <br>类描述: 网络回调函数
 */
public interface PwEyWkHospitalListCallback {
    void onPwEyWkHospitalListResult(RequestContentResult<List<PwEyWkHospital>> result);
}
