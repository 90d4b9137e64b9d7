/*
 * Task2 that fetches a page of Getcommulist entries for a patient. On success with a non-empty
 * page, it reports the last unreviewed ask to a QuestionListNotifier, then hands the raw result to
 * the listener. The notifier update always comes first, so the notifier is already updated by the
 * time the listener runs.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getcommulist;
import com.belvimex.xy.patient.engine.question.listener.CommuListLastAskListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

import java.util.List;

/**
 * 平台最后提问列表
 */
public final class CommuListLastAskTask implements Task2 {

    private int pageIndex, pageSize;
    private String keyword;
    private CommuListLastAskListener callback;
    private int patientId, type;
    private QuestionListNotifier lastAskCallback;

    public CommuListLastAskTask(int patientId, int type, int pageIndex, int pageSize,
                                String keyword, CommuListLastAskListener callback, QuestionListNotifier lastAskCallback) {
        this.patientId = patientId;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.callback = callback;
        this.lastAskCallback = lastAskCallback;
    }

    @Override
    public void run() {
        RequestContentResult<List<Getcommulist>> result = new QuestionApi().getPlatCommuList(patientId, type, pageIndex, pageSize, keyword);
        // Only a successful result is inspected; on failure the notifier is left untouched, but
        // the listener below still receives the result.
        if (result.getResultCode().isSuccess()) {
            List<Getcommulist> list = result.getContent();
            if (StringUtils2.isNotEmpty(list)) {
                // Passes patientId, the entry that Getcommulist.getLastAskNotReview picks from
                // this page, and a fixed false flag.
                lastAskCallback.notifyAsk(patientId, Getcommulist.getLastAskNotReview(list), false);
            }
        }
        callback.onResult(result);

    }
}
