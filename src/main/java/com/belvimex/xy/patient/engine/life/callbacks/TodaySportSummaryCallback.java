package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;

/**
 * 运动数据概要
 */
public interface TodaySportSummaryCallback {
    /**
     * 操作完成回调
     */
    void onTodaySportSummaryLoaded(RequestContentResult<TodaySportDataBean> result);
}
