package com.belvimex.xy.patient.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.wealth.bean.MyloveValue;

/**
 * 功能说明：加载我的有爱值回调接口
 * <p>
 *
 */
public interface LoveValueCallback {

	/**
	 * 回调接口
	 * @param result 处理结果
	 */
	void onResult(RequestContentResult<MyloveValue> result);
}
