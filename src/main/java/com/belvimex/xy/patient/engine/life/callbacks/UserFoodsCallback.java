package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;

import java.util.List;

/**
 * 用户食物列表
 */
public interface UserFoodsCallback {
    /**
     * 操作完成回调
     */
    void onUserFoodsLoaded(RequestContentResult<List<PwEyUserFoods>> result);
}
