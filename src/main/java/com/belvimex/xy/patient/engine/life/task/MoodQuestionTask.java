/*
 * Fetches mood-test questions through LifeApi.getRandomQuestionList and hands the typed result to
 * a MoodQuestionCallback.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodQuestion;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.MoodQuestionCallback;

import java.util.List;

/**
 * 心情检测题目列表
 */
public final class MoodQuestionTask implements Task2 {

    private MoodQuestionCallback callback;

    public MoodQuestionTask(MoodQuestionCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes no input; each run builds a new LifeApi and calls the callback on the running thread
     * with whatever the request returned.
     */
    @Override
    public final void run() {

        RequestContentResult<List<PwEyMoodQuestion>> result = new LifeApi().getRandomQuestionList();

        callback.onMoodQuestionsLoaded(result);

    }
}
