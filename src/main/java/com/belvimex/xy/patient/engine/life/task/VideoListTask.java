/*
 * Loads the education video list through LifeApi.getEducationVideos and hands the typed result to
 * a VideoListCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.VideoBean;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.VideoListCallback;

import java.util.List;

/**
 * 教育视频列表
 */
public final class VideoListTask implements Task2 {

    private VideoListCallback callback;

    public VideoListTask(VideoListCallback callback) {
        this.callback = callback;
    }

    /**
     * The fetch returns its result directly on the running thread, and the callback is invoked on
     * that same thread right after.
     */
    @Override
    public final void run() {
        RequestContentResult<List<VideoBean>> result = new LifeApi().getEducationVideos();
        callback.onVideosLoaded(result);
    }
}
