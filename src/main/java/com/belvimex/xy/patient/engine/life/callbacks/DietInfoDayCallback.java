package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.DietinfoDayBean;

/**
 * 建议（营养）
 */
public interface DietInfoDayCallback {
    /**
     * 操作完成回调
     */
    void onDietInfoDayLoaded(RequestContentResult<DietinfoDayBean> result);
}
