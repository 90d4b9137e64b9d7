package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.VideoInfo;

/**
 * 教育视频信息
 */

public interface VideoInfoCallback {
    /**
     * 操作完成回调
     */
    void onVideoInfoLoaded(RequestContentResult<VideoInfo> result);
}
