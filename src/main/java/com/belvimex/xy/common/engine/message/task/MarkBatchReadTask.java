/*
 * Pool task that asks the server to mark a batch of messages as read. It builds the same repeated
 * "ids[]" parameters as the delete task, but targets the batch-update action. The request runs
 * with a retry count of 2, and the raw RequestResult goes to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.message.b.MessagePushNotifier;
import com.belvimex.xy.common.engine.message.c.MessageApi;

import java.util.ArrayList;
import java.util.List;

/**
 *	批量标记消息为已读
 *
 */
public final class MarkBatchReadTask implements Task2 {
    private List<Integer> ids;
    private RequestCallback callback;
    private MessagePushNotifier dispatcher;

    public MarkBatchReadTask(List<Integer> ids, RequestCallback callback, MessagePushNotifier dispatcher) {
        this.ids = ids;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // 实例未被使用
        new MessageApi();
        List<Integer> ids = this.ids;
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl(new StringBuilder("https://api.app.example/xy/index.php")
                .append("?m=app&app=app&c=message&a=updbatchmessage").toString());
        // The list is set before the loop so that each getParams().add goes into it.
        builder.setParams(new ArrayList());
        // Ids are turned into strings with String.valueOf, so 12 is sent as "12". A null or empty
        // list sends the request without ids.
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                builder.getParams().add(new RequestParam("ids[]", String.valueOf(ids.get(i))));
            }
        }
        // Same retry count as the batch delete; the single-notice task uses 3.
        builder.setRetryCount(2);
        RequestResult result = new BaseRequest(builder).execute();
        // The callback gets the result whether it reports success or failure; it has to inspect
        // the result itself.
        callback.onResult(result);
    }

}
