/*
 * Uploads a batch of sport records as one authenticated POST. Each record becomes one entry in
 * each of four parallel array parameters, and the raw RequestResult goes to the RequestCallback on
 * the thread running the task. StepRecorder builds such lists, filling only step and relative
 * time.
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
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSportsRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交运动情况
 *
 */
public final class SaveSportsTask implements Task2 {

    private RequestCallback callback;

    /**
     * The list is read only when run executes and is not modified here.
     */
    private List<PwEyUserSportsRelation> relations;

    public SaveSportsTask(List<PwEyUserSportsRelation> relations,
                RequestCallback callback) {
        this.relations=relations;
        this.callback = callback;
    }
    @Override
    public void run() {
        // 0. 实例化后台API
        new LifeApi();
        // 1. 构建请求
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.health-app.example/xy/index.php" + "?m=app&app=app&c=life&a=saveusersport");
        // A fresh parameter list is installed so the add calls below have a list to append to.
        builder.setParams(new ArrayList());
        // With a null or empty list the POST is still sent with no parameters, and the callback
        // still fires.
        if (relations != null && relations.size() > 0) {
            for (int i = 0; i < relations.size(); i++) {
                PwEyUserSportsRelation relation = relations.get(i);
                // Each record adds step[], floor[], range[] and relative_time[] in that order, so
                // the i-th value of every array belongs to the same record. For example, two
                // records produce step[] twice, floor[] twice and so on.
                builder.getParams().add(new RequestParam("step[]", String.valueOf(relation.getStep())));
                builder.getParams().add(new RequestParam("floor[]", String.valueOf(relation.getFloor())));
                builder.getParams().add(new RequestParam("range[]", String.valueOf(relation.getRange())));
                builder.getParams().add(new RequestParam("relative_time[]",
                        String.valueOf(relation.getRelative_time())));
            }
        }
        // The method is set after the parameters, and only the final state of the builder matters
        // when execute runs.
        builder.setMethod(RequestBuilder.METHOD_POST);
        // 3. 调用后台API提交运动情况
        RequestResult result = new BaseRequest(builder).execute();
        // 4. 回调
        callback.onResult(result);
    }
}
