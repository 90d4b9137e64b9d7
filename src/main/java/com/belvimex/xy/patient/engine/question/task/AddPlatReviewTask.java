/*
 * Posts a platform review for a question, sending the question id and a reviewer id. On success
 * the list notifier gets notifyIndex for the question. The raw result then goes to the callback.
 * Again only on success, the question is looked up by id and its latest communication info is
 * pushed to the QuestionTasks helper through notifyAsk. The steps run in sequence on the run()
 * thread, so the callback has returned before the lookup is issued.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Getquestionlistbyqids;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论平台
 */
public final class AddPlatReviewTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 评价人ID
     */
    private int reviewerId;
    /**
     * 结果回调
     */
    private RequestCallback callback;
    /**
     * 结果更新回调
     */
    private QuestionListNotifier reviewListener;

    public AddPlatReviewTask(int questionId, int reviewerId, RequestCallback callback, QuestionListNotifier reviewListener) {
        this.questionId = questionId;
        this.reviewerId = reviewerId;
        this.callback = callback;
        this.reviewListener = reviewListener;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=addplatreview");
        // Only qid and review_uid are posted; reviewerId 15 on question 42 gives qid=42 and
        // review_uid=15.
        request.setParams(new ArrayList<>());
        request.getParams().add(new RequestParam("qid", String.valueOf(questionId)));
        request.getParams().add(new RequestParam("review_uid", String.valueOf(reviewerId)));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        if (result.getResultCode().isSuccess()) {
            reviewListener.notifyIndex(questionId);
        }
        callback.onResult(result);
        // The refresh is skipped when the review failed, and if the refresh itself fails or
        // returns an empty list, the helper is left untouched and nothing is reported.
        if (result.getResultCode().isSuccess()) {
            QuestionApi api = new QuestionApi();
            List<Integer> questionIds = new ArrayList<>();
            questionIds.add(questionId);
            RequestContentResult<List<Getquestionlistbyqids>> requestResult = api.getQuestionListByQids(questionIds);
            // Reads the first entry only; exactly one id was requested.
            if (requestResult.getResultCode().isSuccess() && StringUtils2.isNotEmpty(requestResult.getContent())) {
                QuestionTasks.getInstance().getHelper().notifyAsk(questionId, requestResult.getContent().get(0).getLast_commu_info(), true);
            }
        }
    }
}
