/*
 * Gives credits to a question with an authenticated POST carrying the qid and credit_id form
 * fields, and hands the raw RequestResult to the callback. No list notifier is involved, so
 * success and failure take the same path, and callers must check the result code themselves.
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

import java.util.ArrayList;

/**
 * 打赏
 */
public final class AddCreditsTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 积分ID
     */
    private int creditId;
    /**
     * 结果回调
     */
    private RequestCallback callback;

    public AddCreditsTask(int questionId, int creditId, RequestCallback callback) {
        this.questionId = questionId;
        this.creditId = creditId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=givecredits");
        // Replacing the parameter list first means only the two fields below are posted, each an
        // int in decimal; questionId 7 with creditId 3 gives qid=7 and credit_id=3.
        request.setParams(new ArrayList<>());
        request.getParams().add(new RequestParam("qid", String.valueOf(questionId)));
        request.getParams().add(new RequestParam("credit_id", String.valueOf(creditId)));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        // Called unconditionally on the run() thread, for success and failure alike.
        callback.onResult(result);
    }
}
