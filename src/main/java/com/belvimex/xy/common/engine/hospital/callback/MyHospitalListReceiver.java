/*
 * Takes the same RequestContentResult of a MyHospital list as MyHospitalListCallback, but through
 * a separate interface and method name.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;

import java.util.List;

/**
 * <br>类描述: 网络消息接收函数
 */
public interface MyHospitalListReceiver {
    void onMyHospitalListReceived(RequestContentResult<List<MyHospital>> result);
}
