/*
 * Pool task that marks notices of one type as read. It sends one authenticated request whose type
 * is part of the query string, retries with a count of 3, and passes the raw RequestResult to the
 * callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.message.b.MessagePushNotifier;
import com.belvimex.xy.common.engine.message.c.MessageApi;

/**
 * 标记提醒为已读
 *
 */

public final class MarkNoticeReadTask implements Task2 {
    private String type;
    private RequestCallback callback;
    private MessagePushNotifier dispatcher;

    public MarkNoticeReadTask(String type, RequestCallback callback, MessagePushNotifier dispatcher) {
        this.type = type;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // 请求服务器，然后回调结果

        // 实例未被使用
        new MessageApi();
        String type = this.type;
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // String concatenation appends type as is. For example, "2" ends the query with "&type=2",
        // and a null type gives "&type=null".
        builder.setUrl("https://api.app.example/xy/index.php?m=app&app=app&c=message&a=updatenoticereadstate&type=" + type);
        builder.setRetryCount(3);
        RequestResult result = new BaseRequest(builder).execute();
        // Runs after the request finishes; a null callback throws only after the server has been
        // asked.
        callback.onResult(result);
    }



}
