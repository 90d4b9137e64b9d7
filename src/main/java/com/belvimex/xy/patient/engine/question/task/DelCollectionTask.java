/*
 * Removes a question from the user's collection with an authenticated POST that carries only qid.
 * On success it asks the notifier to refresh by that question id before the raw result reaches the
 * callback. A failed request skips the notifier, so only the callback learns of it. Both calls
 * happen on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

import java.util.ArrayList;

/**
 * 删除收藏
 */
public final class DelCollectionTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 结果回调
     */
    private RequestCallback callback;
    /**
     * 问题更新回调
     */
    private QuestionListNotifier listener;

    public DelCollectionTask(int questionId, RequestCallback callback, QuestionListNotifier listener) {
        this.questionId = questionId;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=delcollection");
        // A fresh list replaces the builder's parameters, so qid ("42" for question 42) is the
        // only field.
        request.setParams(new ArrayList<>());
        request.getParams().add(new RequestParam("qid", String.valueOf(questionId)));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        if (result.getResultCode().isSuccess()) {
            // Runs before the callback, so the refresh notice has already gone out when the caller
            // reacts.
            listener.notifyRefresh(questionId);
        }
        callback.onResult(result);
    }
}
