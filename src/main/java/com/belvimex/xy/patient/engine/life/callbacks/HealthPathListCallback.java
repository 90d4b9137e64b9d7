package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.HealthPathListBean;

import java.util.List;

/**
 * 健康之路列表
 */
public interface HealthPathListCallback {
    /**
     * 操作完成回调
     */
    void onHealthPathsLoaded(RequestContentResult<List<HealthPathListBean>> result);
}
