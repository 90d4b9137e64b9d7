package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;

import java.util.List;

/**
 * 文章类型
 */
public interface SubscriptionTypeCallback {
    /**
     * 操作完成回调
     */
    void onSubscriptionTypesLoaded(RequestContentResult<List<PwEySubscriptionType>> result);
}
