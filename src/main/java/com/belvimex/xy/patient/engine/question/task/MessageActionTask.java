/*
 * Background task that posts one message id on an authenticated request to the question endpoint,
 * with the action name as the a parameter. It hands the raw result to the callback.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;

import java.util.ArrayList;

/**
 * 对一条问诊消息的操作: confirmmessage 确认, usepackage 使用套餐
 */
public final class MessageActionTask implements Task2 {
    private String action;
    /**
     * 消息ID
     */
    private String msgId;
    private RequestCallback callback;

    public MessageActionTask(String action, String msgId, RequestCallback callback) {
        this.action = action;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // action is appended as-is, so it must be a plain endpoint name such as confirmmessage or
        // usepackage.
        request.setUrl("https://api.medical-app.example/xy/index.php?m=app&app=app&c=question&a=" + action);
        request.setParams(new ArrayList<RequestParam>());
        request.getParams().add(new RequestParam("id", msgId));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        // Called on the thread running the task, for success and failure alike.
        callback.onResult(result);
    }
}
