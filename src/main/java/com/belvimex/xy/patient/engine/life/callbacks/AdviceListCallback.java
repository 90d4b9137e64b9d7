package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.Advice;

import java.util.List;

/**
 * 建议
 */
public interface AdviceListCallback {
    /**
     * 操作完成回调
     */
    void onAdvicesLoaded(RequestContentResult<List<Advice>> result);
}
