/*
 * Removes an information category with an authenticated GET and reports the raw RequestResult
 * through ActionCallback.onActionDone, which runs on the thread that executes the task.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.api.LifeApi;
import com.belvimex.xy.patient.engine.life.callbacks.ActionCallback;

public final class DeleteInformationCategoryTask implements Task2 {

    private ActionCallback callback;

    /**
     * Sent as the disease_id query parameter, the same parameter AddInformationCategoryTask uses
     * for the id it adds.
     */
    private int pathId;

    public DeleteInformationCategoryTask(int pathId, ActionCallback callback){

        this.callback = callback;

        this.pathId = pathId;

    }

    @Override
    public void run() {

        new LifeApi();

        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.health-app.example/xy/index.php?m=app&app=app&c=life&a=deleteinformationcategory&disease_id="
                + pathId);
        builder.setMethod(RequestBuilder.METHOD_GET);
        RequestResult result = new BaseRequest(builder).execute();

        // The result is handed over without being examined, so the callback has to check for
        // failure itself.
        this.callback.onActionDone(result);

    }
}
