/*
 * Calls the usebuyjudge action for one doctor with an authenticated GET and passes the raw
 * RequestResult to a RequestResultListener without inspecting it, so the listener decides what the
 * result code means.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.RequestResultListener;

/**
 * 免费问答判断
 */
public final class UseBuyJudgeTask implements Task2 {
    /**
     * 医生ID
     */
    private int docId;
    /**
     * 结果回调
     */
    private RequestResultListener callback;

    public UseBuyJudgeTask(int docId, RequestResultListener callback) {
        this.docId = docId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // docId goes into the query string as doc_id, so 5 yields doc_id=5; the builder's
        // parameter list is left as getAuthedRequest set it.
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=usebuyjudge&doc_id=" + docId);
        request.setMethod(RequestBuilder.METHOD_GET);
        RequestResult result = new BaseRequest(request).execute();
        callback.onResult(result);
    }
}
