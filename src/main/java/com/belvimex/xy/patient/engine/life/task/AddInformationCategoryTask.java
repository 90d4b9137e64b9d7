/*
 * Asks the server to add a disease information category for the user by sending an authenticated
 * GET with the id in the query string, then passes the raw RequestResult to the ResultCallback.
 * run performs the request synchronously before calling back, so the callback fires on whichever
 * thread runs the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.common.engine.listener.ResultCallback;

/**
 * 添加疾病,更新
 * 
 */
public final class AddInformationCategoryTask implements Task2 {

    /**
     * Appended to the URL as the disease_id query value; being an int, it needs no escaping.
     */
    private int diseaseId;


    private ResultCallback callback;

    public AddInformationCategoryTask(int diseaseId, ResultCallback callback) {
        this.diseaseId = diseaseId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 0. 实例化后台API
        new LifeApi();
        // 1. 构建请求
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // The builder comes from RequestHeaders.getAuthedRequest(), and only the URL and method
        // are set on top of it.
        builder.setUrl("https://api.health-app.example/xy/index.php?m=app&app=app&c=life&a=addinformationcategory&disease_id="
                + diseaseId);
        builder.setMethod(RequestBuilder.METHOD_GET);
        // 3. 调用后台API添加疾病
        RequestResult result = new BaseRequest(builder).execute();
        // 4. 回调
        callback.onResult(result);
    }
}
