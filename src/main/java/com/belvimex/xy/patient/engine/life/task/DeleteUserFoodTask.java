/*
 * Deletes one of the user's food entries by sending an authenticated GET with the entry id as
 * uf_id, then passes the raw RequestResult to the RequestCallback on the thread that ran the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.api.LifeApi;

/**
 * 删除用户食物
 *
 */
public final class DeleteUserFoodTask implements Task2 {

    /**
     * 食物id
     */
    private String userFoodId;


    private RequestCallback callback;

    /**
     * userFoodId is stored as given, and nothing here checks it for null or empty.
     */
    public DeleteUserFoodTask(String userFoodId, RequestCallback callback) {
        this.userFoodId = userFoodId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 0. 实例化后台API
        new LifeApi();
        // 1. 构建请求
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // Plain string concatenation, so a null userFoodId becomes the literal text null in the
        // query.
        builder.setUrl("https://api.health-app.example/xy/index.php?m=app&app=app&c=life&a=deleteuserfood&uf_id="
                + userFoodId);
        builder.setMethod(RequestBuilder.METHOD_GET);
        // 3. 调用后台API删除食物对象
        RequestResult result = new BaseRequest(builder).execute();
        // 4. 回调
        callback.onResult(result);
    }
}
