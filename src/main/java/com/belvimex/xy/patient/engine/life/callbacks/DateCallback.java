package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.DateBean;

/**
 * e健康一周数据
 */
public interface DateCallback {
    /**
     * 操作完成回调
     */
    void onDateLoaded(RequestContentResult<DateBean> result);
}
