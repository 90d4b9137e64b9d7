/*
 * Calls the deletequestiondoctor action for one doctor with an authenticated GET and hands the raw
 * result to the callback without checking it. No notifier is involved, so the caller sees success
 * and failure the same way.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;

/**
 * 专家问诊删除提示
 */
public final class DeleteQuestionDoctorTask implements Task2 {
    /**
     * 医生ID
     */
    private int doctorId;
    /**
     * 结果回调
     */
    private RequestCallback callback;

    public DeleteQuestionDoctorTask(int doctorId, RequestCallback callback) {
        this.doctorId = doctorId;
        this.callback = callback;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // The doctor id is appended straight to the query string rather than added as a parameter;
        // doctorId 88 ends the URL with doctor_id=88, and as an int it needs no escaping.
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=deletequestiondoctor&doctor_id=" + doctorId);
        request.setMethod(RequestBuilder.METHOD_GET);
        RequestResult result = new BaseRequest(request).execute();
        callback.onResult(result);
    }
}
