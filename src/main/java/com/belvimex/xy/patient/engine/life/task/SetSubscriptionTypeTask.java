/*
 * Sends the user's chosen subscription types as one authenticated POST that carries an id[] entry
 * for each type, then passes the raw RequestResult to the RequestCallback on the thread running
 * the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 从机器人页面点击项目，进行订阅处理
 * 
 */
public final class SetSubscriptionTypeTask implements Task2 {

    private List<PwEySubscriptionType> types;


    private RequestCallback callback;

    public SetSubscriptionTypeTask(List<PwEySubscriptionType> types, RequestCallback callback) {
        this.types = types;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 0. 实例化后台API
        new LifeApi();
        // 1. 构建请求
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.health-app.example/xy/index.php"
                + "?m=app&app=app&c=life&a=setusersubscriptiontype");
        // A fresh parameter list is installed so the id[] entries have somewhere to go.
        builder.setParams(new ArrayList());
        // A null or empty list still sends the POST with no id[] parameters, and the callback is
        // still invoked.
        if (types != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                // Only each type's id is sent, in list order, and no other field of
                // PwEySubscriptionType is used.
                builder.getParams().add(new RequestParam("id[]", String.valueOf(types.get(i).getId())));
            }
        }
        builder.setMethod(RequestBuilder.METHOD_POST);
        // 3. 调用后台API
        RequestResult result = new BaseRequest(builder).execute();
        // 4. 回调
        callback.onResult(result);
    }
}
