/*
 * Pool task that asks the server to delete a batch of messages. Each id becomes a repeated "ids[]"
 * parameter on an authenticated request. The request runs once through BaseRequest with a retry
 * count of 2. The resulting RequestResult is passed to the callback unparsed.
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
 * 	批量删除消息
 *
 */

public final class DeleteBatchTask implements Task2 {
    private List<Integer> ids;
    private RequestCallback callback;
    private MessagePushNotifier dispatcher;

    public DeleteBatchTask(List<Integer> ids, RequestCallback callback, MessagePushNotifier dispatcher) {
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
                .append("?m=app&app=app&c=message&a=delbatchmessage").toString());
        // Gives the builder its own list first, so the getParams() calls in the loop add to this
        // list.
        builder.setParams(new ArrayList());
        // For example, ids [5, 9] add ids[]=5 and ids[]=9. For null or empty ids the loop is
        // skipped and the request goes out with no ids.
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                builder.getParams().add(new RequestParam("ids[]", String.valueOf(ids.get(i))));
            }
        }
        builder.setRetryCount(2);
        RequestResult result = new BaseRequest(builder).execute();
        // Called once, after execute returns. A null callback fails only after the server has
        // already acted.
        callback.onResult(result);
    }
}
