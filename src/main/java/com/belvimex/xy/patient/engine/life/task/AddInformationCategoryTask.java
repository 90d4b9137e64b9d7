package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestExecutor;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.AddCategoryCallback;

/**
 * 添加疾病,更新
 * 
 */
public final class AddInformationCategoryTask implements Task2 {

    private int diseaseId;


    private AddCategoryCallback callback;

    public AddInformationCategoryTask(int diseaseId, AddCategoryCallback callback) {
        this.diseaseId = diseaseId;
        this.callback = callback;
    }

    /**
     * The callback must be non-null, because run calls it unconditionally on the thread that
     * executes this task.
     */
    @Override
    public void run() {
        // 0. 实例化后台API
        new LifeApi();
        // 1. 构建请求
        RequestBuilder builder = RequestHeaders.createRequest();
        // diseaseId is an int, so it goes into the query string without encoding. The callback
        // gets the result whether or not the request succeeded.
        builder.setUrl("https://api.health-app.example/xy/index.php?m=app&app=app&c=life&a=addinformationcategory&disease_id="
                + diseaseId);
        builder.setRequestType(3);
        // 3. 调用后台API添加疾病
        RequestResult result = new RequestExecutor(builder).execute();
        // 4. 回调
        callback.onCategoryAdded(result);
    }
}
