package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.SubscriptionTemplate;

import java.util.List;

/**
 * 获取资讯模板 回调
 */
public interface SubscriptionTemplateCallback {
    /**
     * 操作完成回调
     */
    void onSubscriptionTemplatesLoaded(RequestContentResult<List<SubscriptionTemplate>> result);
}
