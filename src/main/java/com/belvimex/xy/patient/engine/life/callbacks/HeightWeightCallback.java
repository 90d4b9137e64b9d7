package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.ModiftHeightWeightBean;

/**
 * 编辑身高 体重
 */
public interface HeightWeightCallback {
    /**
     * 操作完成回调
     */
    void onHeightWeightUpdated(RequestContentResult<ModiftHeightWeightBean> result);
}
