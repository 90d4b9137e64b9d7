/*
 * Adds question questionId to the user's collection with an authenticated POST, then reports back
 * in two steps. On success the QuestionListNotifier is told to expand for that id before the
 * RequestCallback receives the raw result; on failure only the callback runs. Everything happens
 * on the thread that calls run(), so both notifications arrive there.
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
 * 收藏
 */
public final class AddCollectionTask implements Task2 {
    /**
     * 问题ID
     */
    private int questionId;
    /**
     * 结果回调
     */
    private RequestCallback callback;
    /**
     * 收藏更新回调
     */
    private QuestionListNotifier collectionListener;

    /**
     * Arguments are stored as given; run() always dereferences callback, and dereferences
     * collectionListener only after a successful request.
     */
    public AddCollectionTask(int questionId, RequestCallback callback, QuestionListNotifier collectionListener) {
        this.questionId = questionId;
        this.callback = callback;
        this.collectionListener = collectionListener;
    }

    @Override
    public void run() {
        new QuestionApi();
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl("https://api.host.example/xy/index.php?m=app&app=app&c=question&a=addcollection");
        // A fresh list replaces the builder's parameters before qid is added, so the question id
        // is the only form field, written in decimal (42 becomes "42").
        request.setParams(new ArrayList<>());
        request.getParams().add(new RequestParam("qid", String.valueOf(questionId)));
        request.setMethod(RequestBuilder.METHOD_POST);
        RequestResult result = new BaseRequest(request).execute();
        // The notifier runs before the callback, so the expand notice for this id has already gone
        // out by the time the caller handles the result.
        if (result.getResultCode().isSuccess()) {
            collectionListener.notifyExpand(questionId);
        }
        callback.onResult(result);
    }
}
