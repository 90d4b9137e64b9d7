/*
 * Loads timeline entries for a key, a list of names and a time string through LifeApi and passes
 * the typed list to a TimelineCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.TimelineInfo;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.TimelineCallback;

import java.util.List;

/**
 * 时间线
 */
public final class TimelineTask implements Task2 {

    private String key;
    private List<String> names;
    private String time;
    private TimelineCallback callback;

    public TimelineTask(String key, List<String> names, String time, TimelineCallback callback) {
        this.key = key;
        this.names = names;
        this.time = time;
        this.callback = callback;
    }

    /**
     * The three inputs are forwarded in constructor order to getTimelineInfo; the names list is
     * the caller's own, not a copy.
     */
    @Override
    public final void run() {
        RequestContentResult<List<TimelineInfo>> result = new LifeApi().getTimelineInfo(key, names, time);
        callback.onTimelineLoaded(result);
    }
}
