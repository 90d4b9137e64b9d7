/*
 * Fetches a user's sports list for a group id and a date string through LifeApi and passes the
 * typed UserSportsGroup result to a SportsGroupCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.UserSportsGroup;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.SportsGroupCallback;

/**
 * e学运动列表
 */
public final class SportsGroupTask implements Task2 {

    private SportsGroupCallback callback;
    private String groupId;
    private String date;

    public SportsGroupTask(String groupId, String date, SportsGroupCallback callback) {
        this.groupId = groupId;
        this.date = date;
        this.callback = callback;
    }

    /**
     * Both strings go to getUserSportList as stored, so their format is whatever that method
     * expects; the callback fires on the running thread.
     */
    @Override
    public final void run() {

        RequestContentResult<UserSportsGroup> result = new LifeApi().getUserSportList(groupId, date);

        callback.onSportsGroupLoaded(result);

    }
}
