/*
 * Takes the same RequestContentResult of a PwEyWkDepartment list as PwEyWkDepartmentListCallback,
 * but through a separate interface and method name.
 */
package com.belvimex.xy.common.engine.hospital.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;

import java.util.List;

/**
 * <br>类描述: 网络消息接收函数
 */
public interface PwEyWkDepartmentListReceiver {
    void onPwEyWkDepartmentListReceived(RequestContentResult<List<PwEyWkDepartment>> result);
}
