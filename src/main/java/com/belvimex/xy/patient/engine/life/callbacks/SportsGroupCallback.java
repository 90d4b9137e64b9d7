package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.UserSportsGroup;

/**
 * e学运动列表
 */
public interface SportsGroupCallback {
    /**
     * 操作完成回调
     */
    void onSportsGroupLoaded(RequestContentResult<UserSportsGroup> result);
}
