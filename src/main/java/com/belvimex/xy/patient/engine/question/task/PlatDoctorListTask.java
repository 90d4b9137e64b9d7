/*
 * Task2 that fetches a page of Getplatquestiondoctorlist entries for a doctor. When the request
 * succeeds, it tells the QuestionListNotifier about the last ask without a review, then passes the
 * result to the listener. The listener is invoked on both success and failure, always after any
 * notifier update.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.patient.engine.question.listener.PlatDoctorListListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

import java.util.List;

/**
 * 平台医生列表
 *
 */
public final class PlatDoctorListTask implements Task2 {

    private int pageIndex, pageSize;
    private PlatDoctorListListener callback;
    private int doctorId;
    private QuestionListNotifier lastAskCallback;

    public PlatDoctorListTask(int doctorId, int pageIndex, int pageSize,
                              PlatDoctorListListener callback, QuestionListNotifier lastAskCallback) {
        this.doctorId = doctorId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.callback = callback;
        this.lastAskCallback = lastAskCallback;
    }

    @Override
    public void run() {
        RequestContentResult<List<Getplatquestiondoctorlist>> result = new QuestionApi().getPlatQuestionDoctorList(doctorId, pageIndex, pageSize);
        if (result.getResultCode().isSuccess()) {
            List<Getplatquestiondoctorlist> list = result.getContent();
            // Unlike CommuListLastAskTask, no emptiness check precedes this call, so
            // getLastAskNoReview receives whatever list the success result holds, and doctorId is
            // passed as the notifier's id.
            lastAskCallback.notifyAsk(doctorId, Getplatquestiondoctorlist.getLastAskNoReview(list), false);
            StringUtils2.isNotEmpty(list);
        }
        callback.onResult(result);

    }
}
