package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.TimelineInfo;

import java.util.List;

/**
 * e学运动情况 时间线
 */
public interface TimelineCallback {
    /**
     * 操作完成回调
     */
    void onTimelineLoaded(RequestContentResult<List<TimelineInfo>> result);
}
