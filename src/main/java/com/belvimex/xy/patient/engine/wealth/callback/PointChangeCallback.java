package com.belvimex.xy.patient.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.wealth.bean.PointChange;

/**
 * 功能说明：积分规则回调接口
 * <p>
 *
 */
public interface PointChangeCallback {

	/**
	 * 回调接口
	 * @param result 处理结果
	 */
	void onResult(RequestContentResult<PointChange> result);
}
