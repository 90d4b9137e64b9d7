/*
 * Posts mood-test scores plus a free-text info field to the life endpoint using the request
 * builder from RequestHeaders.getAuthedRequest, then passes the raw RequestResult to a
 * RequestCallback. The URL, parameters and method are assembled here step by step before a single
 * execute.
 */
package com.belvimex.xy.patient.engine.life.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodAnswer;
import com.belvimex.xy.patient.engine.life.api.LifeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存心情检测结果
 */
public final class SaveMoodResultTask implements Task2 {

    private RequestCallback callback;

    private List<PwEyMoodAnswer> answers;
    private String info;

    public SaveMoodResultTask(List<PwEyMoodAnswer> answers, String info, RequestCallback callback) {
        this.answers = answers;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void run() {

        new LifeApi();
        List<PwEyMoodAnswer> answers = this.answers;
        String info = this.info;
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.lifeapp.example/xy/index.php").append("?m=app&app=app&c=life&a=savemoodresult")
                .toString());
        // A new empty list is set first, since getParams() is used below to append to it.
        request.setParams(new ArrayList());
        // one "scores[]" entry per answer
        if (answers != null && answers.size() > 0) {
            // Scores are added in list order, e.g. answers scoring 3, 1, 4 give scores[]=3,
            // scores[]=1, scores[]=4; a null or empty list sends only mood_info.
            for (int index = 0; index < answers.size(); index++) {
                request.getParams().add(new RequestParam("scores[]", String.valueOf(answers.get(index).getScore())));
            }
        }
        request.getParams().add(new RequestParam("mood_info", info));
        request.setMethod(RequestBuilder.METHOD_POST);
        // execute() returns the result directly on this thread, and it is handed straight to the
        // callback.
        RequestResult result = new BaseRequest(request).execute();
        callback.onResult(result);

    }

}
