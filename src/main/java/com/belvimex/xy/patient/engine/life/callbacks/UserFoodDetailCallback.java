package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;

/**
 * 添加食物（详情）
 */
public interface UserFoodDetailCallback {
    /**
     * 操作完成回调
     */
    void onUserFoodDetailLoaded(RequestContentResult<PwEyUserFoods> result);
}
