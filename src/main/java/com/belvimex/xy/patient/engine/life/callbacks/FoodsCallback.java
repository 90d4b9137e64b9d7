package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyFoods;

import java.util.List;

/**
 * 食物列表（搜索）
 */
public interface FoodsCallback {
    /**
     * 操作完成回调
     */
    void onFoodsLoaded(RequestContentResult<List<PwEyFoods>> result);
}
