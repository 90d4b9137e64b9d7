package com.belvimex.xy.patient.engine.wealth.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.wealth.bean.Wealth;

import java.util.List;

/**
 * 功能说明：加载有爱值列表回调接口
 * <p>
 *
 */
public interface WealthListCallback {

	/**
	 * 回调接口
	 * @param result 处理结果
	 */
	void onResult(RequestContentResult<List<Wealth>> result);
}
