package com.belvimex.xy.patient.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.wealth.bean.MyWealth;

/**
 * 功能说明：加载我的财富回调接口
 * <p>
 *
 */
public interface WealthCallback {

	/**
	 * 回调接口
	 * @param result 处理结果
	 */
	void onResult(RequestContentResult<MyWealth> result);
}
