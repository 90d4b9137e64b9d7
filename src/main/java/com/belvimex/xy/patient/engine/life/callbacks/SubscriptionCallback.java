package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscription;

import java.util.List;

/**
 * 文章列表
 */
public interface SubscriptionCallback {
    /**
     * 操作完成回调
     */
    void onSubscriptionsLoaded(RequestContentResult<List<PwEySubscription>> result);
}
