/*
 * Posts a doctor review for a question with a point score, a satisfaction value and free text,
 * then keeps two views of that question current. On success the QuestionListNotifier gets
 * notifyIndex for the question id. Next the RequestCallback gets the raw result. A second request
 * then fetches the question again by id, so the shared QuestionTasks helper can be given its
 * latest communication info. The three steps run one after another on the thread that calls run(),
 * so the callback returns before the refresh request starts.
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
 * 评论医生
 */
public final class AddDocReviewTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 评分
     */
    private int point;
    /**
     * 满意度
     */
    private int satisfaction;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 结果回调
     */
    private RequestCallback callback;
    /**
     * 结果更新回调
     */
    private QuestionListNotifier reviewListener;

    public AddDocReviewTask(int questionId, int point, int satisfaction,
                            String content, RequestCallback callback,
                            QuestionListNotifier reviewListener) {
        this.questionId = questionId;
        this.point = point;
        this.satisfaction = satisfaction;
        this.content = content;
        this.callback = callback;
        this.reviewListener = reviewListener;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=adddocreview");
        request.setParams(new ArrayList<>());
        request.getParams().add(new RequestParam("qid", String.valueOf(questionId)));
        request.getParams().add(new RequestParam("review_point", String.valueOf(point)));
        request.getParams().add(new RequestParam("satisfaction", String.valueOf(satisfaction)));
        // String.valueOf turns a null content into the text "null", so a null review body is
        // posted as that word rather than left out.
        request.getParams().add(new RequestParam("review_content", String.valueOf(content)));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        // Success is checked twice. The first check comes before the callback, so the list is
        // reindexed first. The second comes after it, so the caller's callback is not held back by
        // the follow-up lookup.
        if (result.getResultCode().isSuccess()) {
            reviewListener.notifyIndex(questionId);
        }
        callback.onResult(result);
        if (result.getResultCode().isSuccess()) {
            QuestionApi api = new QuestionApi();
            // A one-element id list asks getQuestionListByQids for just this question.
            List<Integer> questionIds = new ArrayList<>();
            questionIds.add(questionId);
            RequestContentResult<List<Getquestionlistbyqids>> requestResult = api.getQuestionListByQids(questionIds);
            // Only a successful reply that StringUtils2 reports as non-empty is used, and get(0)
            // reads its first entry. A failed or empty lookup is dropped silently, because the
            // callback has already run and nothing else reports it.
            if (requestResult.getResultCode().isSuccess() && StringUtils2.isNotEmpty(requestResult.getContent())) {
                QuestionTasks.getInstance().getHelper().notifyAsk(questionId, requestResult.getContent().get(0).getLast_commu_info(), true);
            }
        }
    }
}
