package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;

/**
 * 添加食物（食物详情）
 */
public interface UserFoodCallback {
    /**
     * 操作完成回调
     */
    void onUserFoodLoaded(RequestContentResult<PwEyUserFoods> result);
}
