package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.FoodType;

import java.util.List;

/**
 * 食物类型列表
 */
public interface FoodTypeListCallback {
    /**
     * 操作完成回调
     */
    void onFoodTypesLoaded(RequestContentResult<List<FoodType>> result);
}
