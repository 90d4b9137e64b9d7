/*
 * Requests video information for an id and type through LifeApi.getEduVideoFreeTime and delivers
 * the VideoInfo result to VideoInfoCallback on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.VideoInfo;
import com.belvimex.xy.patient.engine.life.callbacks.VideoInfoCallback;

/**
 * 视频
 * 
 */
public final class FetchVideoInfoTask implements Task2 {

    private String videoId;

    private String type;

    private VideoInfoCallback callback;

    /**
     * The arguments arrive as videoId, type, callback, and run passes videoId and type to the API
     * in that same order.
     */
    public FetchVideoInfoTask (String videoId, String type,
                              VideoInfoCallback callback) {
        this.callback = callback;
        this.videoId = videoId;
        this.type = type;
    }

    /**
     * Both strings are forwarded unchanged, and nothing here checks them for null.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        LifeApi api = new LifeApi();
        // 3. 课程获取
        RequestContentResult<VideoInfo> result = api.getEduVideoFreeTime(videoId, type);
        // 4. 回调
        callback.onVideoInfoLoaded(result);
    }
}
