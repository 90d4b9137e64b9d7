/*
 * Delivers a RequestContentResult wrapping a list of HospitalInfo listings to whichever object
 * implements the single method.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;

import java.util.List;

/**
 * <br>类描述: 网络消息接收函数
 */
public interface HospitalInfoListCallback {
    void onHospitalInfoListResult(RequestContentResult<List<HospitalInfo>> result);
}
