package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;

/**
 * e学运动数据
 */
public interface TodaySportDataCallback {
    /**
     * 操作完成回调
     */
    void onTodaySportLoaded(RequestContentResult<TodaySportDataBean> result);
 }
