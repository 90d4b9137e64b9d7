/*
 * Queries package surplus for the given doc_id. run() takes an authenticated RequestBuilder,
 * points it at the usepackagesurplus endpoint with doc_id in the query string, executes it as a
 * GET and passes the raw RequestResult to the callback.
 */
package com.belvimex.xy.common.engine.pay.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.pay.api.PayApi;
import com.belvimex.xy.common.engine.pay.callback.RequestResultCallback;

/**
 * 询问医师使用套餐剩余详情
 */
public final class UsePackageSurplusTask implements Task2 {
    /** doctorId */
    private int docId;
    /** 请求回调 */
    private RequestResultCallback callback;

    public UsePackageSurplusTask(int docId, RequestResultCallback callback) {
        this.docId = docId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PayApi();
        // Starts from RequestHeaders.getAuthedRequest(), then sets the URL and request type on it.
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // docId is appended in decimal, so 42 yields a URL ending in doc_id=42.
        request.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=question&a=usepackagesurplus&doc_id="
                + String.valueOf(docId));
        request.setMethod(RequestBuilder.METHOD_GET);
        // The result returned by execute() goes to the callback unparsed, unlike the PayApi-based
        // tasks, which return RequestContentResult.
        RequestResult result = new BaseRequest(request).execute();
        callback.onResult(result);
    }
}
