package com.belvimex.xy.patient.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.wealth.bean.MyPoints;

/**
 * 功能说明：加载我的积分回调接口
 * <p>
 *
 */
public interface PointsCallback {

	/**
	 * 回调接口
	 * @param result 处理结果
	 */
	void onResult(RequestContentResult<MyPoints> result);
}
