package com.belvimex.xy.patient.engine.life.callbacks;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.VideoBean;

import java.util.List;

/**
 * 教育视频列表
 */
public interface VideoListCallback {
    /**
     * 操作完成回调
     */
    void onVideosLoaded(RequestContentResult<List<VideoBean>> result);
}
